/*
 * Turns an OdcWorkOrder into a StorIO delete query for its ASSET_MAINT_REQUEST row.
 */
package com.raldanor.assetmanagement.model.db;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class OdcWorkOrderStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<OdcWorkOrder>{

    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull OdcWorkOrder odcWorkOrder) {
        // The id is bound as the ? argument. Because MRQ_UID is the primary key, at most one row
        // is deleted, and none if the id is absent.
        return DeleteQuery.builder()
                .table(OdcWorkOrderTable.NAME)
                .where(OdcWorkOrderTable.ID_COLUMN + " = ?")
                .whereArgs(odcWorkOrder.getId())
                .build();
    }
}
