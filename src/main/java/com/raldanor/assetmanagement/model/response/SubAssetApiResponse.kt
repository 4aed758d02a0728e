/*
 * Sub-asset reference holding only a uid, which nothing outside the class can reassign.
 */
package com.raldanor.assetmanagement.model.response

import com.google.gson.annotations.SerializedName

class SubAssetApiResponse {
    @SerializedName("uid")
    var uid: Long = 0
        private set
}
