/*
 * Builds the metadata header attached to each log entry: app version, device identifier and web
 * service base URL from helpers, plus a UTC timestamp fixed when the header is constructed.
 * GetHeaderJson serializes the whole object with a default Gson, which omits any null field and
 * nests DeviceInfo under the key deviceInfo.
 */
package com.raldanor.assetmanagement.logging

import com.google.gson.GsonBuilder
import com.raldanor.assetmanagement.utils.DeviceHelper
import com.raldanor.assetmanagement.utils.NetworkHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class LogHeader {
    private val deviceInfo: DeviceInfo = DeviceInfo()
    private val ActionTime: String

    init {
        deviceInfo.AppVersion = DeviceHelper.GetAppVersion()
        deviceInfo.DeviceUDID = DeviceHelper.GetDeviceUUID()
        deviceInfo.WSURL = NetworkHelper.GetBaseWebServiceURL()
        // Locale.US keeps digits and the AM/PM marker independent of the device locale. The UTC
        // zone set next keeps the time independent of the device's zone.
        val outputDateFormatter = SimpleDateFormat("MM/dd/yyyy HH:mm:ss a", Locale.US)
        outputDateFormatter.timeZone = TimeZone.getTimeZone("UTC")
        ActionTime = outputDateFormatter.format(Date())
    }

    private class DeviceInfo {
        var AppVersion: String? = null
        var DeviceUDID: String? = null
        var WSURL: String? = null
    }

    fun GetHeaderJson(): String {
        val builder = GsonBuilder()
        val gson = builder.create()
        return gson.toJson(this)
    }
}
