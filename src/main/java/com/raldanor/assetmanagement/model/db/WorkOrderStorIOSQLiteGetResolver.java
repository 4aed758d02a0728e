/*
 * Turns one cursor row of work_orders into a WorkOrder. It reads each column by its WorkOrderTable
 * name and passes eleven values to the constructor in that constructor's parameter order. StorIO
 * calls mapFromCursor once for each row of a get result.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class WorkOrderStorIOSQLiteGetResolver extends DefaultGetResolver<WorkOrder> {
    @NonNull
    @Override
    public WorkOrder mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        // Only the id is checked for SQL NULL and kept as null; the other numeric columns are read
        // without that check. Each column must be in the query's projection, because it is looked
        // up by name.
        Long id = (cursor.isNull(cursor.getColumnIndex(WorkOrderTable.ID_COLUMN))) ? null : cursor.getLong(cursor.getColumnIndex(WorkOrderTable.ID_COLUMN));
        long categoryId = cursor.getLong(cursor.getColumnIndex(WorkOrderTable.CATEGORY_ID_COLUMN));
        long assetId = cursor.getLong(cursor.getColumnIndex(WorkOrderTable.ASSET_ID_COLUMN));
        String description = cursor.getString(cursor.getColumnIndex(WorkOrderTable.DESCRIPTION_COLUMN));
        long assignedResourceId = cursor.getLong(cursor.getColumnIndex(WorkOrderTable.ASSIGNED_RESOURCE_ID_COLUMN));
        long perfomedBy = cursor.getLong(cursor.getColumnIndex(WorkOrderTable.PERFOMED_BY_COLUMN));
        long workCompleted = cursor.getLong(cursor.getColumnIndex(WorkOrderTable.WORK_COMPLETED_COLUMN));
        long workRequested = cursor.getLong(cursor.getColumnIndex(WorkOrderTable.WORK_REQUESTED_COLUMN));
        long modifyDate = cursor.getLong(cursor.getColumnIndex(WorkOrderTable.MODIFY_DATE_COLUMN));
        // Status is the only column read as an int. The constructor takes status before startDate,
        // which is the reverse of the table's column order.
        int status = cursor.getInt(cursor.getColumnIndex(WorkOrderTable.STATUS_COLUMN));
        long startDate = cursor.getLong(cursor.getColumnIndex(WorkOrderTable.START_DATE_COLUMN));

        return new WorkOrder(id, categoryId, assetId, description, assignedResourceId, perfomedBy, workCompleted, workRequested, modifyDate, status, startDate);
    }
}
