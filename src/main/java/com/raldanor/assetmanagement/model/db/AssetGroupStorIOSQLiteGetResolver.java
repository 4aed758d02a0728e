/*
 * Rebuilds an AssetGroup from the cursor's current row, finding each of the three columns by name.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.Cursor;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class AssetGroupStorIOSQLiteGetResolver extends DefaultGetResolver<AssetGroup> {
    @Override
    public AssetGroup mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
        long p_id = cursor.getLong(cursor.getColumnIndex(AssetGroupTable.ID_COLUMN));
        String p_description = cursor.getString(cursor.getColumnIndex(AssetGroupTable.DESCRIPTION_COLUMN));
        // Unlike the other lookup types, the active flag becomes a boolean here, and it is true
        // only when the stored value is exactly 1. A stored 0 reads as false, and so would a 2.
        boolean p_active = cursor.getInt(cursor.getColumnIndex(AssetGroupTable.IS_ACTIVE_COLUMN)) == 1;

        return new AssetGroup(p_id, p_description, p_active);
    }
}
