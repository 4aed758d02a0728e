/*
 * Maps a Location for StorIO's default put, which looks for an existing row through the update
 * query's where clause and then updates or inserts. Because the key has two parts, a Location
 * matches an existing row only when both its id and its location type match.
 */
package com.raldanor.assetmanagement.model.db;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class LocationStorIOSQLitePutResolver extends DefaultPutResolver<Location> {
    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull Location object) {
        return InsertQuery.builder()
                .table(LocationTable.NAME)
                .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull Location object) {
        // Both key columns go in the where clause; matching on id alone would update the rows of
        // every type that shares that id.
        return UpdateQuery.builder()
                .table(LocationTable.NAME)
                .where(LocationTable.ID_COLUMN + " = ? AND " + LocationTable.LOCATION_TYPE_COLUMN + " = ?")
                .whereArgs(object.getId(), object.getLocationType())
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull Location object) {
        // Five slots for the five columns put below.
        ContentValues contentValues = new ContentValues(5);

        contentValues.put(LocationTable.ID_COLUMN, object.getId());
        contentValues.put(LocationTable.DESCRIPTION_COLUMN, object.getDescription());
        contentValues.put(LocationTable.LOCATION_TYPE_COLUMN, object.getLocationType());
        contentValues.put(LocationTable.LOCATION_DETAILS_COLUMN, object.getLocationDetails());
        contentValues.put(LocationTable.IS_ACTIVE_COLUMN, object.isActive());

        return contentValues;
    }
}
