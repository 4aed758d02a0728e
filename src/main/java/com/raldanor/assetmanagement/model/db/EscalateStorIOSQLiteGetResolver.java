/*
 * Turns one cursor row of the escalation table into an Escalate, looking up each column by name,
 * so the query must return these four columns but may return them in any order.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class EscalateStorIOSQLiteGetResolver extends DefaultGetResolver<Escalate> {
    @NonNull
    @Override
    public Escalate mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        // The id and work order id are read only when their column is not NULL, so a NULL stays
        // null in the Escalate instead of being read as a number.
        Long id = null;
        if (!cursor.isNull(cursor.getColumnIndex(EscalateTable.ID_COLUMN))) {
            id = cursor.getLong(cursor.getColumnIndex(EscalateTable.ID_COLUMN));
        }
        Long workOrderId = null;
        if (!cursor.isNull(cursor.getColumnIndex(EscalateTable.WORK_ORDER_ID_COLUMN))) {
            workOrderId = cursor.getLong(cursor.getColumnIndex(EscalateTable.WORK_ORDER_ID_COLUMN));
        }
        // Unlike the two ids above, the assigned resource has no NULL check and is held as a
        // primitive long.
        long assignedResourceId = cursor.getLong(cursor.getColumnIndex(EscalateTable.ASSIGNED_RESOURCE_COLUMN));
        String reason = cursor.getString(cursor.getColumnIndex(EscalateTable.REASON_COLUMN));
        return new Escalate(id, workOrderId, assignedResourceId, reason);
    }
}
