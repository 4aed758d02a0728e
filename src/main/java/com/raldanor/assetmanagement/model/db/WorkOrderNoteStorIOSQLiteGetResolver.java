/*
 * Turns one cursor row of the NOTE table into a WorkOrderNote. It looks up each column by the name
 * held in WorkOrderNoteTable and passes the ten values to the constructor in that constructor's
 * parameter order. StorIO calls mapFromCursor once for each row of a get result, so the cursor is
 * already on the row to read.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class WorkOrderNoteStorIOSQLiteGetResolver extends DefaultGetResolver<WorkOrderNote> {
    @NonNull
    @Override
    public WorkOrderNote mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        // Columns are found by name, so each one must be in the query's projection. The id is
        // checked for SQL NULL first, so a row without a key gives a null id rather than a number.
        Long id = (cursor.isNull(cursor.getColumnIndex(WorkOrderNoteTable.ID_COLUMN))) ? null : cursor.getLong(cursor.getColumnIndex(WorkOrderNoteTable.ID_COLUMN));
        String description = cursor.getString(cursor.getColumnIndex(WorkOrderNoteTable.DESCRIPTION_COLUMN));
        long workOrderId = cursor.getLong(cursor.getColumnIndex(WorkOrderNoteTable.WORK_ORDER_ID_COLUMN));
        long terminalId = cursor.getLong(cursor.getColumnIndex(WorkOrderNoteTable.TERMINAL_ID_COLUMN));
        long operatorId = cursor.getLong(cursor.getColumnIndex(WorkOrderNoteTable.OPERATOR_ID_COLUMN));
        long timeStampUnix = cursor.getLong(cursor.getColumnIndex(WorkOrderNoteTable.TIME_STAMP_UNIX_COLUMN));
        // ATTACH_PATH_COLUMN maps to the text column "attachment". The numeric attachment read
        // below comes from a different column, ATTACHMENT_COLUMN.
        String attachPath = cursor.getString(cursor.getColumnIndex(WorkOrderNoteTable.ATTACH_PATH_COLUMN));
        long modifyDate = cursor.getLong(cursor.getColumnIndex(WorkOrderNoteTable.MODIFY_DATE_COLUMN));
        // Only this value and the id keep SQL NULL as null. The other numeric columns are read
        // with getLong and are not checked for NULL.
        Long attachment = (cursor.isNull(cursor.getColumnIndex(WorkOrderNoteTable.ATTACHMENT_COLUMN))) ? null : cursor.getLong(cursor.getColumnIndex(WorkOrderNoteTable.ATTACHMENT_COLUMN));
        String type = cursor.getString(cursor.getColumnIndex(WorkOrderNoteTable.TYPE_COLUMN));

        return new WorkOrderNote(id, description, workOrderId, terminalId, operatorId, timeStampUnix, attachPath, modifyDate, attachment, type);
    }
}
