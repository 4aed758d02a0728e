/*
 * Builds the Base64 mobile authorization header and reads the stored web-service base URL, making
 * it end with a slash.
 */
package com.raldanor.assetmanagement.utils

import android.util.Base64
import com.raldanor.assetmanagement.T2Controller
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

object NetworkHelper {
    fun getMobileUserAuthorizationHeader(username: String, password: String): String {
        try {
            // Joins username, password, device UUID and a literal 1 with colons. The line break
            // that Base64.DEFAULT appends is removed, and an encoding failure gives an empty
            // string.
            val data = "$username:$password:${DeviceHelper.GetDeviceUUID()}:1".toByteArray(charset("UTF-8"))
            return TextHelper.RemoveEndingLineBreak(Base64.encodeToString(data, Base64.DEFAULT))
        } catch (e: UnsupportedEncodingException) {
            return ""
        }

    }

    /**
     * Get Base URL for web service with slash in the end
     */
    @JvmStatic
    fun GetBaseWebServiceURL(): String? {
        var baseURL = T2Controller.appComponent.provideStorageManager().baseURL
        if (baseURL != null && baseURL.isNotEmpty()) {
            //check for end slash
            if (!baseURL.endsWith("/")) {
                baseURL += "/"
            }
        }
        return baseURL
    }
}
