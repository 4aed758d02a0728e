package com.raldanor.assetmanagement.utils

object UrlValidator {

    @Throws(IllegalArgumentException::class)
    fun getBaseUrlWithPrefix(url: String, type: ConnectionType) : String {
        // The length check keeps both substring calls within the string's bounds.
        if (url.length > 8) {
            if (url.substring(0, 7) == ConnectionType.HTTP.pref) {
                return url
            }
            else if (url.substring(0, 8) == ConnectionType.HTTPS.pref) {
                return url
            }
        }

        return when (type) {
            ConnectionType.HTTP -> ConnectionType.HTTP.pref + url
            ConnectionType.HTTPS -> ConnectionType.HTTPS.pref + url
        }
    }

    enum class ConnectionType(val pref: String) {
        HTTP ("http://"),
        HTTPS ("https://")
    }
}
