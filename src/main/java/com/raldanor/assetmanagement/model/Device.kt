/*
 * Describes a mobile device for Gson, mapping JSON names such as MobileDevice and OperatingSystem
 * to Kotlin properties. Fields missing from the JSON keep their defaults: 0 for the numbers and
 * null for the text.
 */
package com.raldanor.assetmanagement.model

import com.google.gson.annotations.SerializedName

class Device {

    @SerializedName("MobileDevice")
    var deviceUID: Int = 0

    @SerializedName("Name")
    var deviceName: String? = null

    @SerializedName("UUID")
    var deviceUUID: String? = null

    @SerializedName("PhoneNumber")
    var phoneNumber: String? = null

    //phone Manufacturer
    @SerializedName("Manufacturer")
    var manufacturer: String? = null

    @SerializedName("Model")
    var model: String? = null

    @SerializedName("OperatingSystem")
    var os: Int = 0

    @SerializedName("OperatingSystemVersion")
    var osVersion: String? = null
}
