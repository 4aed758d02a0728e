/*
 * Rebuilds an AssetCategory from the cursor's current row, finding each column by its name. The
 * query must therefore include all three columns, in any order.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.Cursor;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class AssetCategoryStorIOSQLiteGetResolver extends DefaultGetResolver<AssetCategory> {
    @Override
    public AssetCategory mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
        long p_id = cursor.getLong(cursor.getColumnIndex(AssetCategoryTable.ID_COLUMN));
        // The active value is read as a plain int and passed through without conversion.
        int p_active = cursor.getInt(cursor.getColumnIndex(AssetCategoryTable.ACTIVE_COLUMN));
        String p_description = cursor.getString(cursor.getColumnIndex(AssetCategoryTable.DESCRIPTION_COLUMN));

        // The constructor takes the active flag before the description, unlike the other lookup
        // types in this package, so the argument order here must match AssetCategory.
        return new AssetCategory(p_id, p_active, p_description);
    }
}
