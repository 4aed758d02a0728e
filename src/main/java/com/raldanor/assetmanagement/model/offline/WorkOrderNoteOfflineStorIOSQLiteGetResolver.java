/*
 * Converts the current WORK_ORDERS_NOTE_OFFLINE cursor row into a WorkOrderNoteOffline. Each
 * column index is resolved by name, so any column order in the query works.
 */
package com.raldanor.assetmanagement.model.offline;

import android.database.Cursor;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class WorkOrderNoteOfflineStorIOSQLiteGetResolver extends DefaultGetResolver<WorkOrderNoteOffline> {
  @Override
  public WorkOrderNoteOffline mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
    // Only the key column gets a null check, so only it can come back as a null Long.
    final Long trID = cursor.isNull(cursor.getColumnIndex(WorkOrderNoteOfflineTable.TR_I_D_COLUMN))
         ? null
         : cursor.getLong(cursor.getColumnIndex(WorkOrderNoteOfflineTable.TR_I_D_COLUMN));
    long workOrderNoteID = cursor.getLong(cursor.getColumnIndex(WorkOrderNoteOfflineTable.WORK_ORDER_NOTE_ID_COLUMN));
    String guid = cursor.getString(cursor.getColumnIndex(WorkOrderNoteOfflineTable.GUID_COLUMN));
    int type = cursor.getInt(cursor.getColumnIndex(WorkOrderNoteOfflineTable.TYPE_COLUMN));
    int status = cursor.getInt(cursor.getColumnIndex(WorkOrderNoteOfflineTable.STATUS_COLUMN));

    // Arguments are passed in this constructor's order: key, note id, guid, type, status.
    return new WorkOrderNoteOffline(trID, workOrderNoteID, guid, type, status);
  }
}
