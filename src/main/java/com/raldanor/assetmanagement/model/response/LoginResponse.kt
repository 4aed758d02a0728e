/*
 * Login result carrying the token, optional configuration and staff; staff starts as a new Staff
 * instance rather than null.
 */
package com.raldanor.assetmanagement.model.response

import com.google.gson.annotations.SerializedName

class LoginResponse {
    @SerializedName("token")
    var token: String = ""

    @SerializedName("configuration")
    var config: Configuration? = null

    @SerializedName("staff")
    var staff: Staff = Staff()
}
