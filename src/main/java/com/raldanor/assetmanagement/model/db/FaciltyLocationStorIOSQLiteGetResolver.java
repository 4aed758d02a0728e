/*
 * Builds a FaciltyLocation from one FACILITY cursor row, finding each column by name.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class FaciltyLocationStorIOSQLiteGetResolver extends DefaultGetResolver<FaciltyLocation> {
    @NonNull
    @Override
    public FaciltyLocation mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndex(FaciltyLocationTable.ID_COLUMN));
        String description = cursor.getString(cursor.getColumnIndex(FaciltyLocationTable.DESCRIPTION_COLUMN));
        // The active flag is read as an int and passed on as is, so whatever integer the column
        // holds reaches the object unchanged.
        int isActive = cursor.getInt(cursor.getColumnIndex(FaciltyLocationTable.IS_ACTIVE_COLUMN));

        return new FaciltyLocation(id, description, isActive);
    }
}
