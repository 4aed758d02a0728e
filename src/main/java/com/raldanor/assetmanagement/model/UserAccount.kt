/*
 * Holds the Name, UserUID, UserDescription and Nickname keys of the reply. Gson fills the private
 * fields by reflection, and each getter returns null when its key is absent.
 */
package com.raldanor.assetmanagement.model

import com.google.gson.annotations.SerializedName

/**
 * The user account section of an authentication reply, filled by Gson.
 */
class UserAccount {

    @SerializedName("Name")
    private var name: String? = null

    @SerializedName("UserUID")
    private var userUID: Long? = null

    @SerializedName("UserDescription")
    private var userDescription: String? = null

    @SerializedName("Nickname")
    private var nickname: String? = null

    fun getName() = name

    fun getUserUID() = userUID

    fun getUserDesctription() = userDescription

    fun getNickname() = nickname
}
