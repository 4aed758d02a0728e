/*
 * Reads one LANE cursor row into a LaneLocation using only the id and description columns, each
 * found by name, so any extra columns in the query are ignored.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class LaneLocationStorIOSQLiteGetResolver extends DefaultGetResolver<LaneLocation> {
    @NonNull
    @Override
    public LaneLocation mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndex(LaneLocationTable.ID_COLUMN));
        String description = cursor.getString(cursor.getColumnIndex(LaneLocationTable.DESCRIPTION_COLUMN));

        return new LaneLocation(id, description);
    }
}
