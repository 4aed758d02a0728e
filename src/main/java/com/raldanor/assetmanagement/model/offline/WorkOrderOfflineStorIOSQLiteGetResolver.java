/*
 * Builds a WorkOrderOffline from one WORK_ORDERS_OFFLINE cursor row, looking up each of the six
 * columns by name.
 */
package com.raldanor.assetmanagement.model.offline;

import android.database.Cursor;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class WorkOrderOfflineStorIOSQLiteGetResolver extends DefaultGetResolver<WorkOrderOffline> {
  @Override
  public WorkOrderOffline mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
    // A NULL key becomes a null Long; the other columns are read with no null check.
    final Long trID = cursor.isNull(cursor.getColumnIndex(WorkOrderOfflineTable.TR_I_D_COLUMN))
         ? null
         : cursor.getLong(cursor.getColumnIndex(WorkOrderOfflineTable.TR_I_D_COLUMN));
    String guid = cursor.getString(cursor.getColumnIndex(WorkOrderOfflineTable.GUID_COLUMN));
    long workOrderID = cursor.getLong(cursor.getColumnIndex(WorkOrderOfflineTable.WORK_ORDER_ID_COLUMN));
    int type = cursor.getInt(cursor.getColumnIndex(WorkOrderOfflineTable.TYPE_COLUMN));
    int status = cursor.getInt(cursor.getColumnIndex(WorkOrderOfflineTable.STATUS_COLUMN));
    // The note column is TEXT, so it is read with getString, as guid is.
    String note = cursor.getString(cursor.getColumnIndex(WorkOrderOfflineTable.NOTE_COLUMN));
    // Arguments go in this constructor's order, with note last.
    return new WorkOrderOffline(trID, guid, workOrderID, type, status, note);
  }
}
