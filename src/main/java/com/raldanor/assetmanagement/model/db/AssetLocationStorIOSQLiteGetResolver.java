/*
 * Rebuilds an AssetLocation from the cursor's current row, finding each column by name. Any query
 * used with it must select all three columns.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.Cursor;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class AssetLocationStorIOSQLiteGetResolver extends DefaultGetResolver<AssetLocation> {
    @Override
    public AssetLocation mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
        long p_id = cursor.getLong(cursor.getColumnIndex(AssetLocationTable.ID_COLUMN));
        String p_description = cursor.getString(cursor.getColumnIndex(AssetLocationTable.DESCRIPTION_COLUMN));
        // The active flag stays an int and is passed to the constructor as read.
        int p_active = cursor.getInt(cursor.getColumnIndex(AssetLocationTable.IS_ACTIVE_COLUMN));

        return new AssetLocation(p_id, p_description, p_active);
    }
}
