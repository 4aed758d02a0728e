/*
 * Gson target for an asset location; missing keys leave uid 0 and description empty.
 */
package com.raldanor.assetmanagement.model.response

import com.google.gson.annotations.SerializedName

class AssetLocationResponse {
    @SerializedName("uid")
    var uid: Long = 0

    @SerializedName("description")
    var description: String = ""
}
