/*
 * Reports the signed-in user to the LanviZa library: on login it sets a user id built from the
 * server address and username, plus device and user-id attributes; on logout it stops the library.
 */
package com.raldanor.assetmanagement.utils

import android.text.TextUtils
import com.raldanor.assetmanagement.model.MobileUser
import com.lanviza.LanviZa
import java.util.regex.Pattern

fun loggedIn(user: MobileUser, baseURL: String) {
    LanviZa.setUserId(getLanviZaUserId(user, baseURL))
    LanviZa.setAttribute("DeviceUDID", DeviceHelper.GetDeviceUUID())
    LanviZa.setAttribute("UserId", user.id.toString())
}

fun loggedOut() {
    LanviZa.stop()
}

private fun getLanviZaUserId(user: MobileUser, baseURL: String): String {
    val pattern = Pattern.compile(
        "http.?://",
        Pattern.CASE_INSENSITIVE
    )
    val matcher = pattern.matcher(baseURL)
    var url = matcher.replaceAll("")
    if (!TextUtils.isEmpty(url)) {
        if (url.endsWith("/")) {
            url = url.substring(0, url.length - 1)
        }
    }
    return "$url-${user.username}"
}
