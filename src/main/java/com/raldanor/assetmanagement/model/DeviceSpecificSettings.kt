/*
 * Holds per-device citation numbering received through Gson: the device UID, the next citation
 * number, its prefix, and the next full number as text.
 */
package com.raldanor.assetmanagement.model

import com.google.gson.annotations.SerializedName

class DeviceSpecificSettings {

    @SerializedName("MobileDevice")
    var deviceUID: Int = 0

    @SerializedName("NextCiteNumber")
    var nextCitationNumber: Int = 0

    @SerializedName("CiteNumberPrefix")
    var citePrefix: String? = null

    @SerializedName("NextFullCiteNumber")
    var nextFullCiteNumber: String? = null
}
