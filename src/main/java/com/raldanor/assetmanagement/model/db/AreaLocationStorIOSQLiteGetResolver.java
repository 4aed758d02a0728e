/*
 * Rebuilds an AreaLocation from the cursor's current row by finding each column by name. Column
 * order in the query does not matter, but all three columns must be in it.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.Cursor;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class AreaLocationStorIOSQLiteGetResolver extends DefaultGetResolver<AreaLocation> {
    @Override
    public AreaLocation mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
        // The column index comes from the name in AreaLocationTable, so renaming a column there
        // also changes what this reads.
        long p_id = cursor.getLong(cursor.getColumnIndex(AreaLocationTable.ID_COLUMN));
        String p_description = cursor.getString(cursor.getColumnIndex(AreaLocationTable.DESCRIPTION_COLUMN));
        // The active flag stays a raw int and goes to the constructor unchanged.
        int p_active = cursor.getInt(cursor.getColumnIndex(AreaLocationTable.IS_ACTIVE_COLUMN));

        return new AreaLocation(p_id, p_description, p_active);
    }
}
