/*
 * Gson target for an asset group; missing keys leave uid 0 and description empty.
 */
package com.raldanor.assetmanagement.model.response

import com.google.gson.annotations.SerializedName

class AssetGroupResponse {
    @SerializedName("uid")
    var uid: Long = 0

    @SerializedName("description")
    var description: String = ""
}
