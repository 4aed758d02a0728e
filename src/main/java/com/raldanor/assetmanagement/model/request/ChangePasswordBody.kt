/*
 * Holds the old, new and confirmation passwords sent to change a password, using the capitalized
 * JSON keys from the annotations.
 */
package com.raldanor.assetmanagement.model.request

import com.google.gson.annotations.SerializedName

class ChangePasswordBody(
    @SerializedName("OldPassword")
    private val oldPassword: String,
    @SerializedName("NewPassword")
    private val newPassword: String,
    @SerializedName("ConfirmPassword")
    private val confirmPassword: String
)
