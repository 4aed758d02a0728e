/*
 * Holds the authentication reply that Gson parses: the user account, privileges, additional and
 * device-specific settings, and app data typed as LoginRequest.AppData. Each field starts as null
 * and stays null when its key is missing from the JSON.
 */
package com.raldanor.assetmanagement.service.impl.http.responce

import com.google.gson.annotations.SerializedName
import com.raldanor.assetmanagement.model.AdditionalSettingsConfig
import com.raldanor.assetmanagement.model.DeviceSpecificSettings
import com.raldanor.assetmanagement.model.UserAccount
import com.raldanor.assetmanagement.model.UserPrivileges
import com.raldanor.assetmanagement.service.impl.http.request.LoginRequest

class AuthenticationResponse {

    @SerializedName("UserAccount")
    var userAccount: UserAccount? = null
        /**
         * Only this class can assign userAccount, though Gson still fills it by reflection.
         */
        private set

    @SerializedName("UserPrivileges")
    var userPrivileges: UserPrivileges? = null

    @SerializedName("AdditionalSettingsConfig")
    var additionalSettingsConfig: AdditionalSettingsConfig? = null

    @SerializedName("DeviceSpecificSettings")
    var deviceSpecificSettings: DeviceSpecificSettings? = null

    @SerializedName("AppData")
    var appData: LoginRequest.AppData? = null

}
