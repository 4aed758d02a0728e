/*
 * Turns one CONFIG_APPLICATION cursor row into a ConfigApplication, reading CAP_UID, CAP_NAME,
 * CAP_VALUE_DATA_TYPE and CAP_VALUE by column name.
 */
package com.raldanor.assetmanagement.model;

import android.database.Cursor;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class ConfigApplicationStorIOSQLiteGetResolver extends DefaultGetResolver<ConfigApplication> {

    @Override
    public ConfigApplication mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
        // getColumnIndex gives -1 for a column absent from the query's projection, and reading
        // index -1 throws, so every query mapped here must select all four columns.
        int uid = cursor.getInt(cursor.getColumnIndex(ConfigApplicationTable.UID_COLUMN));

        String name = cursor.getString(cursor.getColumnIndex(ConfigApplicationTable.NAME_COLUMN));

        String dataType = cursor.getString(cursor.getColumnIndex(ConfigApplicationTable.DATA_TYPE_COLUMN));

        String value = cursor.getString(cursor.getColumnIndex(ConfigApplicationTable.VALUE_COLUMN));

        return new ConfigApplication(uid, name, dataType, value);
    }
}
