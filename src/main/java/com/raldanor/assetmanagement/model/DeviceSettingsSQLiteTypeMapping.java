/*
 * Binds DeviceSettings to StorIOSQLite by pairing its put, get and delete resolvers, so one
 * registration covers all three operations.
 */
package com.raldanor.assetmanagement.model;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class DeviceSettingsSQLiteTypeMapping extends SQLiteTypeMapping<DeviceSettings> {

    public DeviceSettingsSQLiteTypeMapping() {
        super(new DeviceSettingsStorIOSQLitePutResolver(),
                new DeviceSettingsStorIOSQLiteGetResolver(),
                new DeviceSettingsStorIOSQLiteDeleteResolver());
    }
}
