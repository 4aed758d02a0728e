/*
 * Persists session, connection and search settings in a single private SharedPreferences file,
 * storing simple values directly and objects such as the user, filters and device settings as Gson
 * JSON strings. Each getter falls back to a default when a key is missing or blank: an empty
 * string, zero, HTTPS, a new object or today's date. Logout removes only the saved search filters,
 * while clearAll wipes every key in the file.
 */
package com.raldanor.assetmanagement.service.impl

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.raldanor.assetmanagement.model.AssetFilter
import com.raldanor.assetmanagement.model.DeviceSettings
import com.raldanor.assetmanagement.model.MobileUser
import com.raldanor.assetmanagement.model.WorkOrderFilter
import com.raldanor.assetmanagement.service.IStorageManager
import com.raldanor.assetmanagement.utils.DeviceHelper
import com.raldanor.assetmanagement.utils.UrlValidator

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**Simple local storage
 */
class LocalStorage(val context: Context, val gson: Gson) : IStorageManager {

    override fun saveAuthorizationToken(token: String) {
        openEditor().putString(TOKEN, token).apply()
    }

    override fun getAuthorizationToken(): String {
        // getString may return null, so the elvis turns a missing token into an empty string for
        // callers.
        return openPreferences().getString(TOKEN, null) ?: ""
    }

    override fun saveShowScheduledWODays(scheduledWODays: Int) {
        openEditor().putInt(SHOW_SCHEDULED_WO_DAYS, scheduledWODays).apply()
    }

    override fun getShowScheduledWODays(): Int {
        // Zero is returned until a value has been saved.
        return openPreferences().getInt(SHOW_SCHEDULED_WO_DAYS, 0)
    }

    override fun saveBaseURL(url: String) {
        openEditor().putString(BASE_URL, url).apply()
    }

    override fun getBaseURL(): String {
        return openPreferences().getString(BASE_URL, "") ?: ""
    }

    override fun saveUserCredentials(mobileUser: MobileUser) {
        // commit writes synchronously and returns once stored, unlike the apply used by most
        // setters, so the user is persisted before the next step reads it.
        openEditor().putString(USER, gson.toJson(mobileUser)).commit()
    }

    override fun getUserCredentials(): MobileUser {
        val userString = openPreferences().getString(USER, "")
        // A missing or blank entry yields a default MobileUser rather than passing an empty string
        // to Gson.
        return if (userString == null || userString.isBlank()) {
            MobileUser()
        } else gson.fromJson(userString, MobileUser::class.java)
    }

    override fun clearUserCredentials() {
        openEditor().remove(USER).commit()
    }

    override fun saveConnectionType(connectionType: UrlValidator.ConnectionType) {
        // The type is stored as a boolean that is true only for HTTPS, so any other ConnectionType
        // is saved as false and read back as HTTP.
        openEditor().putBoolean(CONNECTION_TYPE, connectionType == UrlValidator.ConnectionType.HTTPS).apply()
    }

    override fun getConnectionType(): UrlValidator.ConnectionType {
        // With nothing saved, the default true maps to HTTPS.
        return if (openPreferences().getBoolean(CONNECTION_TYPE, true)) {
            UrlValidator.ConnectionType.HTTPS
        } else UrlValidator.ConnectionType.HTTP
    }

    override fun saveWorkOrderSearchFilter(filter: WorkOrderFilter) {
        openEditor().putString(WORK_ORDER_FILTER, gson.toJson(filter)).apply()
    }

    override fun getAssetsSearchFilter(): AssetFilter {
        return getAssetFilter(ASSET_FILTER)
    }

    override fun saveAssetsSearchFilter(value: AssetFilter) {
        saveAssetFilter(ASSET_FILTER, value)
    }

    override fun getAssetsSearchRelatedFilter(): AssetFilter {
        return getAssetFilter(ASSET_RELATED_FILTER)
    }

    override fun saveAssetsSearchRelatedFilter(value: AssetFilter) {
        saveAssetFilter(ASSET_RELATED_FILTER, value)
    }

    /**
     * Shared by the main and related asset filters, which differ only by key, so the two never
     * overwrite each other.
     */
    private fun getAssetFilter(key: String): AssetFilter {
        val filterString = openPreferences().getString(key, "")
        return if (filterString == null || filterString.isBlank()) {
            AssetFilter()
        } else gson.fromJson(filterString, AssetFilter::class.java)
    }

    private fun saveAssetFilter(key: String, value: AssetFilter) {
        openEditor().putString(key, gson.toJson(value)).apply()
    }

    override fun getWorkOrderSearchFilter(): WorkOrderFilter {
        val filterString = openPreferences().getString(WORK_ORDER_FILTER, "")
        return if (filterString == null || filterString.isBlank()) {
            // With no saved filter, a fresh WorkOrderFilter is built from the stored user
            // credentials and 0, so before any user is saved it receives an empty MobileUser.
            WorkOrderFilter(getUserCredentials(), 0)
        } else gson.fromJson(filterString, WorkOrderFilter::class.java)
    }

    private fun openPreferences(): SharedPreferences {
        // Preferences are looked up on each call rather than cached; MODE_PRIVATE keeps the file
        // readable only by this app.
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    private fun openEditor(): SharedPreferences.Editor {
        return openPreferences().edit()
    }

    override fun setDailyHistoryCurrentDate() {
        // Records today's date formatted with DeviceHelper.DATE_FORMAT in Locale.US, the same
        // pattern getDailyHistoryClearDate uses for its default.
        openEditor().putString(DAILY_HISTORY, SimpleDateFormat(DeviceHelper.DATE_FORMAT, Locale.US).format(Date())).apply()
    }

    override fun clearOnLogout() {
        // Removes only the three filter keys and leaves the token, user, base URL and other
        // settings in place.
        openEditor()
                .remove(ASSET_FILTER)
                .remove(ASSET_RELATED_FILTER)
                .remove(WORK_ORDER_FILTER)
                .commit()
    }

    override fun clearAll() {
        openEditor().clear().commit()
    }

    override fun getDailyHistoryClearDate(): String {
        // If no date was ever set, today's formatted date is returned, so a first read looks as if
        // the history was cleared today.
        return openPreferences().getString(DAILY_HISTORY, SimpleDateFormat(DeviceHelper.DATE_FORMAT, Locale.US).format(Date())) ?: ""
    }

    override fun setCurrentODCDate(currentDate: String) {
        openEditor().putString(ODC_CURRENT_DATE, currentDate).apply()
    }

    override fun getCurrentODCDate(): String {
        return openPreferences().getString(ODC_CURRENT_DATE, "") ?: ""
    }

    override fun setAvailableODCDate(date: String) {
        openEditor().putString(ODC_AVAILABLE, date).apply()
    }

    override fun getAvailableODCDate(): String {
        return openPreferences().getString(ODC_AVAILABLE, "") ?: ""
    }

    override fun getDeviceSettings(): DeviceSettings {
        val deviceSettingsString = openPreferences().getString(DEVICE_SETTINGS, "")
        return if (deviceSettingsString == null || deviceSettingsString.isBlank()) {
            // A missing or blank entry returns DeviceSettings.DEFAULT instead of a parsed object.
            DeviceSettings.DEFAULT
        } else gson.fromJson(deviceSettingsString, DeviceSettings::class.java)
    }

    override fun setDeviceSettings(value: DeviceSettings) {
        openEditor().putString(DEVICE_SETTINGS, gson.toJson(value)).apply()
    }

    companion object {
        const val PREFERENCES_NAME = "local_preferences"
        const val BASE_URL = "base_url"
        const val USER = "user"
        const val TOKEN = "token"
        const val CONNECTION_TYPE = "connection_type"
        const val WORK_ORDER_FILTER = "work_order_filter"
        const val ASSET_FILTER = "asset_filter"
        const val ASSET_RELATED_FILTER = "asset_related_filter"
        const val DAILY_HISTORY = "daily_history"
        const val ODC_CURRENT_DATE = "odc_current"
        const val ODC_AVAILABLE = "odc_available"
        const val ODC_DOWNLOADED = "odc_downloaded"
        const val SHOW_SCHEDULED_WO_DAYS = "MobMaintRequestDays"
        const val DEVICE_SETTINGS = "device_settings"
    }
}
