/*
 * Builds the login request body that Gson serializes: the caller supplies only the user name and
 * password, and the init block reads the app version and device details from DeviceHelper. Gson
 * writes each value under the key in its SerializedName annotation. The app and device details go
 * into the nested AppData and Device objects.
 */
package com.raldanor.assetmanagement.service.impl.http.request

import com.google.gson.annotations.SerializedName
import com.raldanor.assetmanagement.utils.DeviceHelper

class LoginRequest(userName: String, password: String) {

    @SerializedName("userName")
    val userName: String

    @SerializedName("password")
    val password: String

    @SerializedName("App")
    val appData: AppData

    @SerializedName("Device")
    val device: Device

    /**
     * Every value except the two credentials is read from DeviceHelper at the moment the request
     * is built.
     */
    init {
        this.userName = userName
        this.password = password
        this.appData = AppData(DeviceHelper.GetAppVersion())

        this.device = Device(
                name = DeviceHelper.GetAppName(),
                udid = DeviceHelper.GetDeviceUUID()!!,
                manufacturer = DeviceHelper.GetManufacturer(),
                model = DeviceHelper.GetModel(),
                osVersion = DeviceHelper.GetOSVersion(),
                phoneNumber = DeviceHelper.GetPhoneNumber())
    }


    /**
     * AuthenticationResponse also uses this type for its AppData field; app is 1 unless a value is
     * passed.
     */
    class AppData(
            @SerializedName("AppVersion")
            val appVersion: String,
            @SerializedName("App")
            val app: Int = 1)

    /**
     * The init block never passes operatingSystem, so a LoginRequest always sends its default of
     * 2.
     */
    class Device(
            @SerializedName("Name")
            val name: String,
            @SerializedName("UDID")
            val udid: String,
            @SerializedName("Manufacturer")
            val manufacturer: String,
            @SerializedName("Model")
            val model: String,
            @SerializedName("OperatingSystem")
            val operatingSystem: Int = 2,
            @SerializedName("OsVersion")
            val osVersion: String,
            @SerializedName("PhoneNumber")
            val phoneNumber: String
    )

}
