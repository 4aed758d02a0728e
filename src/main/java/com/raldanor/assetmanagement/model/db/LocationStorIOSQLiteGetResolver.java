/*
 * Reads one row of the location table into a Location, finding each of the five columns by name.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class LocationStorIOSQLiteGetResolver extends DefaultGetResolver<Location> {
    @NonNull
    @Override
    public Location mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndex(LocationTable.ID_COLUMN));
        String description = cursor.getString(cursor.getColumnIndex(LocationTable.DESCRIPTION_COLUMN));
        // The location type is half of the table's key, so it must be read together with the id to
        // identify the row.
        int locationType = cursor.getInt(cursor.getColumnIndex(LocationTable.LOCATION_TYPE_COLUMN));
        String locationDetails = cursor.getString(cursor.getColumnIndex(LocationTable.LOCATION_DETAILS_COLUMN));
        // The active flag is kept as the stored int.
        int isActive = cursor.getInt(cursor.getColumnIndex(LocationTable.IS_ACTIVE_COLUMN));

        return new Location(id, description, locationType, locationDetails, isActive);
    }
}
