/*
 * Builds the StorIO delete query for a work order note, which removes the row of the NOTE table
 * whose id column equals the note's id.
 */
package com.raldanor.assetmanagement.model.db;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class WorkOrderNoteStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<WorkOrderNote> {
    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull WorkOrderNote object) {
        // If no row has this id, the delete removes nothing.
        return DeleteQuery.builder()
                .table(WorkOrderNoteTable.NAME)
                .where(WorkOrderNoteTable.ID_COLUMN + " = ?")
                .whereArgs(object.getId())
                .build();
    }
}
