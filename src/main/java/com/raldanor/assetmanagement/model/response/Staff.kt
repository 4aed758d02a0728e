package com.raldanor.assetmanagement.model.response

import com.google.gson.annotations.SerializedName

/**
 * The logged-in staff member of a login reply; uid is the STF_UID of the user.
 */
class Staff {
    /**
     * Set from the JSON key "uid"; it stays 0 when the reply has no such key.
     */
    @SerializedName("uid")
    var uid: Long = 0
}
