/*
 * Builds the delete for a Location by both CLM_UID and LOCATION_TYPE, the table's composite key.
 * For example, deleting id 7 of type 2 leaves any row with id 7 and type 1 in place.
 */
package com.raldanor.assetmanagement.model.db;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class LocationStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<Location> {
    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull Location object) {
        return DeleteQuery.builder()
                .table(LocationTable.NAME)
                .where(LocationTable.ID_COLUMN + " = ? AND " + LocationTable.LOCATION_TYPE_COLUMN + " = ?")
                .whereArgs(object.getId(), object.getLocationType())
                .build();
    }
}
