/*
 * Settings returned inside the login response; downloadCellular reads the JSON key
 * downloadOdcCellular and defaults to false, topLocations to 0.
 */
package com.raldanor.assetmanagement.model.response

import com.google.gson.annotations.SerializedName

class Configuration {
    @SerializedName("downloadOdcCellular")
    var downloadCellular: Boolean = false

    @SerializedName("topLocations")
    var topLocations: Int = 0
}
