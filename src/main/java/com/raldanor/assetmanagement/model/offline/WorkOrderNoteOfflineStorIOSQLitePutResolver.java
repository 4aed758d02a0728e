/*
 * Gives StorIO the insert query, the update query and the column values for a
 * WorkOrderNoteOffline. A put rewrites the row whose trID matches when one exists and inserts a
 * new one otherwise.
 */
package com.raldanor.assetmanagement.model.offline;

import android.content.ContentValues;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class WorkOrderNoteOfflineStorIOSQLitePutResolver extends DefaultPutResolver<WorkOrderNoteOffline> {

  @Override
  public InsertQuery mapToInsertQuery(WorkOrderNoteOffline object) {
    // No columns are named here because every value for the insert comes from mapToContentValues.
    return InsertQuery.builder()
        .table(WorkOrderNoteOfflineTable.NAME)
        .build();
  }

  @Override
  public UpdateQuery mapToUpdateQuery(WorkOrderNoteOffline object) {
    return UpdateQuery.builder()
        .table(WorkOrderNoteOfflineTable.NAME)
        .where(WorkOrderNoteOfflineTable.TR_I_D_COLUMN + " = ?")
        .whereArgs(object.getTrID())
        .build();
  }

  @Override
  public ContentValues mapToContentValues(WorkOrderNoteOffline object) {
    ContentValues contentValues = new ContentValues(5);
    // A null trID lets SQLite assign the next rowid to the INTEGER PRIMARY KEY column when the row
    // is inserted.
    contentValues.put(WorkOrderNoteOfflineTable.TR_I_D_COLUMN, object.getTrID());
    contentValues.put(WorkOrderNoteOfflineTable.WORK_ORDER_NOTE_ID_COLUMN, object.getWorkOrderNoteId());
    contentValues.put(WorkOrderNoteOfflineTable.GUID_COLUMN, object.getGuid());
    contentValues.put(WorkOrderNoteOfflineTable.TYPE_COLUMN, object.getType());
    contentValues.put(WorkOrderNoteOfflineTable.STATUS_COLUMN, object.getStatus());
    return contentValues;
  }
}
