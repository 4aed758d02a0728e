/*
 * User record used as a work order's requestor, with numeric workerCode and name defaulting to 0
 * and empty.
 */
package com.raldanor.assetmanagement.model.response

import com.google.gson.annotations.SerializedName

class UserApiResponse {
    @SerializedName("uid")
    var uid: Long = 0

    @SerializedName("workerCode")
    var workerCode: Int = 0

    @SerializedName("workerName")
    var workerName: String = ""
}
