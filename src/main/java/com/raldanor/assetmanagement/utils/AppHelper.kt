/*
 * Holds app-wide settings keys and timeout values, and builds credentials. It produces a Base64
 * authorization header from the user, password and device id, and a hex MD5 digest for passwords.
 */
package com.raldanor.assetmanagement.utils

import android.util.Base64
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object AppHelper {

    val ZONE = "ZONE"
    val NUMBER_CITATION_UPLOAD_ATTEMPTS = 3
    val CHANGE_URL = "change_url"
    val LAST_ACTION_TIME = "last_time"
    val LAST_GPS_TIME = "last_time"
    var VINLength = 17
    var MinimumVINLength = 8
    var WSTimeout: Long = 60000L
    var WSPOSTTimeout = 60000
    var WSODCTimeout = 120000

    @JvmStatic
    fun getMobileUserAuthorizationHeader(username: String, password: String): String {
        try {
            // The header payload is the username, password, device UUID and a literal 1, all
            // joined by colons.
            val data = "$username:$password:${DeviceHelper.GetDeviceUUID()}:1"
            val bytes = data.toByteArray(charset("UTF-8"))
            // Base64.DEFAULT ends its output with a line break, which is stripped so the value
            // fits in a single header line.
            return TextHelper.RemoveEndingLineBreak(Base64.encodeToString(bytes, Base64.DEFAULT))
        } catch (ex: UnsupportedEncodingException) {
            return ""
        }

    }

    /**
     * @param username string
     * @param password string
     * @return hashed password
     */
    fun HashPassword(username: String, password: String): String {
        // Returns 32 lowercase hex characters, or an empty string if MD5 is unavailable.
        try {
            val md = MessageDigest.getInstance("MD5")
            // The password comes before the username, so swapping the two inputs gives a different
            // hash.
            val text = password + username
            md.update(text.toByteArray())
            val digest = md.digest()
            val sb = StringBuilder()
            for (b in digest) {
                // Masking with 0xFF stops sign extension. Byte -1 becomes "ff" rather than
                // "ffffffff", and byte 10 gives "a", which the loop pads to "0a".
                var hex = Integer.toHexString(b.toInt() and 0xFF)
                while (hex.length < 2)
                    hex = "0" + hex
                sb.append(hex)
            }
            return sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return ""
    }

}
