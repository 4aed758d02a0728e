/*
 * The private setter on uid and the val on description mean only Gson's reflection fills these
 * values.
 */
package com.raldanor.assetmanagement.model.response

import com.google.gson.annotations.SerializedName

class CustomFieldsResponse {
    @SerializedName("uid")
    var uid: Long = 0
        private set

    @SerializedName("description")
    val description: String = ""
}
