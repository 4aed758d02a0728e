/*
 * Gson target for a category; keys missing from the response leave uid 0 and description empty.
 */
package com.raldanor.assetmanagement.model.response

import com.google.gson.annotations.SerializedName

class ApiCategoryResponse {
    @SerializedName("uid")
    var uid: Long = 0

    @SerializedName("description")
    var description: String = ""
}
