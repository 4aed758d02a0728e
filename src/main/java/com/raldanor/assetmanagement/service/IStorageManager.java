package com.raldanor.assetmanagement.service;

import com.raldanor.assetmanagement.model.AssetFilter;
import com.raldanor.assetmanagement.model.DeviceSettings;
import com.raldanor.assetmanagement.model.MobileUser;
import com.raldanor.assetmanagement.model.WorkOrderFilter;
import com.raldanor.assetmanagement.utils.UrlValidator;

/**
 * Getters return a non-null value even when nothing was saved, falling back to an empty string,
 * zero or a default object. Java, so Kotlin callers may use both getX() and property syntax.
 */
public interface IStorageManager {
    void saveAuthorizationToken(String token);
    /**
     * Returns an empty string, not null, when no token was saved, so test for emptiness rather
     * than null.
     */
    String getAuthorizationToken();
    void saveShowScheduledWODays(int scheduledWODays);
    /**
     * Zero when nothing was saved.
     */
    int getShowScheduledWODays();

    void saveUserCredentials(MobileUser mobileUser);
    MobileUser getUserCredentials();
    /**
     * Afterwards getUserCredentials returns a default MobileUser, never null.
     */
    void clearUserCredentials();

    void saveBaseURL(String url);
    String getBaseURL();

    void saveConnectionType(UrlValidator.ConnectionType connectionType);
    UrlValidator.ConnectionType getConnectionType();

    void saveWorkOrderSearchFilter(WorkOrderFilter filter);
    WorkOrderFilter getWorkOrderSearchFilter();

    AssetFilter getAssetsSearchFilter();
    void saveAssetsSearchFilter(AssetFilter value);

    AssetFilter getAssetsSearchRelatedFilter();
    void saveAssetsSearchRelatedFilter(AssetFilter value);

    void setDailyHistoryCurrentDate();
    String getDailyHistoryClearDate();

    /**
     * Clears only the saved search filters, while clearAll wipes every stored value.
     */
    void clearOnLogout();

    /**
     * Every getter falls back to its empty, zero or default value after this call.
     */
    void clearAll();

    void setCurrentODCDate(String currentDate);
    String getCurrentODCDate();
    void setAvailableODCDate(String date);
    String getAvailableODCDate();

    DeviceSettings getDeviceSettings();
    void setDeviceSettings(DeviceSettings value);
}
