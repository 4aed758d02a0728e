package com.raldanor.assetmanagement.service

import com.raldanor.assetmanagement.model.AssetFilter
import com.raldanor.assetmanagement.model.DeviceSettings
import com.raldanor.assetmanagement.model.MobileUser
import com.raldanor.assetmanagement.model.WorkOrderFilter
import com.raldanor.assetmanagement.utils.UrlValidator

/**
 * Getters return a non-null value even when nothing was saved, falling back to an empty string,
 * zero or a default object.
 */
interface IStorageManager {
    fun saveAuthorizationToken(token: String)
    fun getAuthorizationToken(): String
    fun saveShowScheduledWODays(scheduledWODays: Int)
    fun getShowScheduledWODays(): Int

    fun saveUserCredentials(mobileUser: MobileUser)
    fun getUserCredentials(): MobileUser
    fun clearUserCredentials()

    fun saveBaseURL(url: String)
    fun getBaseURL(): String

    fun saveConnectionType(connectionType: UrlValidator.ConnectionType)
    fun getConnectionType(): UrlValidator.ConnectionType

    fun saveWorkOrderSearchFilter(filter: WorkOrderFilter)
    fun getWorkOrderSearchFilter(): WorkOrderFilter

    fun getAssetsSearchFilter(): AssetFilter
    fun saveAssetsSearchFilter(value: AssetFilter)

    fun getAssetsSearchRelatedFilter(): AssetFilter
    fun saveAssetsSearchRelatedFilter(value: AssetFilter)

    fun setDailyHistoryCurrentDate()
    fun getDailyHistoryClearDate(): String

    /**
     * Clears only the saved search filters, while clearAll wipes every stored value.
     */
    fun clearOnLogout()

    fun clearAll()

    fun setCurrentODCDate(currentDate: String)
    fun getCurrentODCDate(): String
    fun setAvailableODCDate(date: String)
    fun getAvailableODCDate(): String

    fun getDeviceSettings(): DeviceSettings
    fun setDeviceSettings(value:DeviceSettings)
}
