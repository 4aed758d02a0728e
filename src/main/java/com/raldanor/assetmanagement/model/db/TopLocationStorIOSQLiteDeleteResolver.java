/*
 * Turns a TopLocation into a StorIO delete query for its TOP_LOCATIONS row.
 */
package com.raldanor.assetmanagement.model.db;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class TopLocationStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<TopLocation> {

    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull TopLocation topLocation) {
        // TOP_LOCATION_ID is the primary key, so binding the location as the ? argument removes at
        // most one row.
        return DeleteQuery.builder()
                .table(TopLocationTable.NAME)
                .where(TopLocationTable.LOCATION_COLUMN + " = ?")
                .whereArgs(topLocation.getLocation())
                .build();
    }
}
