/*
 * Builds the StorIO delete query for a work order, which removes the work_orders row whose _id
 * equals the order's id.
 */
package com.raldanor.assetmanagement.model.db;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class WorkOrderStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<WorkOrder> {
    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull WorkOrder object) {
        // If no row has this id, the delete removes nothing.
        return DeleteQuery.builder()
                .table(WorkOrderTable.NAME)
                .where(WorkOrderTable.ID_COLUMN + " = ?")
                .whereArgs(object.getId())
                .build();
    }
}
