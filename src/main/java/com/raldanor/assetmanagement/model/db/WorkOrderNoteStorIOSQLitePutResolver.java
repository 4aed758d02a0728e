/*
 * Tells StorIO how to write a WorkOrderNote to the NOTE table. DefaultPutResolver first checks for
 * an existing row with the update query's where clause. It then runs either the insert query or
 * the update query, and both use the values from mapToContentValues. That one column mapping must
 * stay in step with WorkOrderNoteTable and the get resolver.
 */
package com.raldanor.assetmanagement.model.db;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class WorkOrderNoteStorIOSQLitePutResolver extends DefaultPutResolver<WorkOrderNote> {
    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull WorkOrderNote object) {
        // The insert names only the table, and every column value comes from mapToContentValues.
        return InsertQuery.builder()
                .table(WorkOrderNoteTable.NAME)
                .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull WorkOrderNote object) {
        // Matching on the id column limits an update to the single row that has the note's id.
        return UpdateQuery.builder()
                .table(WorkOrderNoteTable.NAME)
                .where(WorkOrderNoteTable.ID_COLUMN + " = ?")
                .whereArgs(object.getId())
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull WorkOrderNote object) {
        // The capacity of ten matches the ten columns put below. A null id is stored as NULL, and
        // because the id column is INTEGER PRIMARY KEY, SQLite then gives the inserted row a new
        // id.
        ContentValues contentValues = new ContentValues(10);

        contentValues.put(WorkOrderNoteTable.ID_COLUMN, object.getId());
        contentValues.put(WorkOrderNoteTable.DESCRIPTION_COLUMN, object.getDescription());
        contentValues.put(WorkOrderNoteTable.WORK_ORDER_ID_COLUMN, object.getWorkOrderId());
        contentValues.put(WorkOrderNoteTable.TERMINAL_ID_COLUMN, object.getTerminalId());
        contentValues.put(WorkOrderNoteTable.OPERATOR_ID_COLUMN, object.getOperatorId());
        contentValues.put(WorkOrderNoteTable.TIME_STAMP_UNIX_COLUMN, object.getTimeStampUnix());
        contentValues.put(WorkOrderNoteTable.ATTACH_PATH_COLUMN, object.getAttachPath());
        contentValues.put(WorkOrderNoteTable.MODIFY_DATE_COLUMN, object.getModifyDate());
        contentValues.put(WorkOrderNoteTable.ATTACHMENT_COLUMN, object.getAttachment());
        contentValues.put(WorkOrderNoteTable.TYPE_COLUMN, object.getType());

        return contentValues;
    }
}
