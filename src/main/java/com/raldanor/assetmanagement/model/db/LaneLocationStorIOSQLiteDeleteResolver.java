/*
 * Builds the delete for a LaneLocation, matching the LANE row by LAN_UID alone. The id is bound to
 * the placeholder, and since LAN_UID is the primary key, at most one row matches.
 */
package com.raldanor.assetmanagement.model.db;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class LaneLocationStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<LaneLocation> {
    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull LaneLocation object) {
        return DeleteQuery.builder()
                .table(LaneLocationTable.NAME)
                .where(LaneLocationTable.ID_COLUMN + " = ?")
                .whereArgs(object.getId())
                .build();
    }
}
