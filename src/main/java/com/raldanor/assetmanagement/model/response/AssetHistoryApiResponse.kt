/*
 * Pairs an asset with a date range; endDate stays null when omitted, while startDate defaults to
 * empty.
 */
package com.raldanor.assetmanagement.model.response

import com.google.gson.annotations.SerializedName

class AssetHistoryApiResponse {
    @SerializedName("asset")
    var asset: AssetApiResponse? = null

    @SerializedName("startDate")
    var startDate: String = ""

    @SerializedName("endDate")
    var endDate: String? = null
}
