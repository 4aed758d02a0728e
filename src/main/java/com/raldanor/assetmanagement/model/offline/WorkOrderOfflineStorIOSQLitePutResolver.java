/*
 * Turns a WorkOrderOffline into StorIO insert and update queries and the six column values they
 * write. A put updates the row whose trID matches when one exists and inserts one otherwise.
 */
package com.raldanor.assetmanagement.model.offline;

import android.content.ContentValues;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class WorkOrderOfflineStorIOSQLitePutResolver extends DefaultPutResolver<WorkOrderOffline> {

  @Override
  public InsertQuery mapToInsertQuery(WorkOrderOffline object) {
    return InsertQuery.builder()
        .table(WorkOrderOfflineTable.NAME)
        .build();
  }

  @Override
  public UpdateQuery mapToUpdateQuery(WorkOrderOffline object) {
    return UpdateQuery.builder()
        .table(WorkOrderOfflineTable.NAME)
        .where(WorkOrderOfflineTable.TR_I_D_COLUMN + " = ?")
        .whereArgs(object.getTrID())
        .build();
  }

  @Override
  public ContentValues mapToContentValues(WorkOrderOffline object) {
    // A capacity of 6 gives one slot per column; the note column makes this one larger than the
    // five used for the other offline tables.
    ContentValues contentValues = new ContentValues(6);
    // A null trID is stored as NULL, so SQLite assigns a new rowid to the INTEGER PRIMARY KEY on
    // insert.
    contentValues.put(WorkOrderOfflineTable.TR_I_D_COLUMN, object.getTrID());
    contentValues.put(WorkOrderOfflineTable.GUID_COLUMN, object.getGuid());
    contentValues.put(WorkOrderOfflineTable.WORK_ORDER_ID_COLUMN, object.getWorkOrderId());
    contentValues.put(WorkOrderOfflineTable.TYPE_COLUMN, object.getType());
    contentValues.put(WorkOrderOfflineTable.STATUS_COLUMN, object.getStatus());
    contentValues.put(WorkOrderOfflineTable.NOTE_COLUMN, object.getNote());
    return contentValues;
  }
}
