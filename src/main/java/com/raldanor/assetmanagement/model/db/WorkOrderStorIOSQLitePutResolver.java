/*
 * Tells StorIO how to save a WorkOrder to work_orders. DefaultPutResolver checks whether a row
 * matches the update query's where clause, then runs either the insert or the update, each time
 * with the values from mapToContentValues. This mapping must stay in step with WorkOrderTable and
 * the get resolver.
 */
package com.raldanor.assetmanagement.model.db;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class WorkOrderStorIOSQLitePutResolver extends DefaultPutResolver<WorkOrder> {
    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull WorkOrder object) {
        // The insert carries only the table name, and every column value comes from
        // mapToContentValues.
        return InsertQuery.builder()
                .table(WorkOrderTable.NAME)
                .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull WorkOrder object) {
        // The where clause on the id column limits an update to the single row that has the
        // order's id.
        return UpdateQuery.builder()
                .table(WorkOrderTable.NAME)
                .where(WorkOrderTable.ID_COLUMN + " = ?")
                .whereArgs(object.getId())
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull WorkOrder object) {
        // The capacity of eleven matches the eleven columns put below. A null id is stored as
        // NULL, and because _id is INTEGER PRIMARY KEY, SQLite then assigns the new row its own
        // id.
        ContentValues contentValues = new ContentValues(11);

        contentValues.put(WorkOrderTable.ID_COLUMN, object.getId());
        contentValues.put(WorkOrderTable.CATEGORY_ID_COLUMN, object.getCategoryId());
        contentValues.put(WorkOrderTable.ASSET_ID_COLUMN, object.getAssetId());
        contentValues.put(WorkOrderTable.DESCRIPTION_COLUMN, object.getDescription());
        contentValues.put(WorkOrderTable.ASSIGNED_RESOURCE_ID_COLUMN, object.getAssignedResourceId());
        contentValues.put(WorkOrderTable.PERFOMED_BY_COLUMN, object.getPerfomedBy());
        contentValues.put(WorkOrderTable.WORK_COMPLETED_COLUMN, object.getWorkCompleted());
        contentValues.put(WorkOrderTable.WORK_REQUESTED_COLUMN, object.getWorkRequested());
        contentValues.put(WorkOrderTable.MODIFY_DATE_COLUMN, object.getModifyDate());
        contentValues.put(WorkOrderTable.START_DATE_COLUMN, object.getStartDate());
        contentValues.put(WorkOrderTable.STATUS_COLUMN, object.getStatus());

        return contentValues;
    }
}
