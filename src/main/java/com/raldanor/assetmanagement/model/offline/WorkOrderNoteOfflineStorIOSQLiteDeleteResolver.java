/*
 * Creates the StorIO delete query for a WorkOrderNoteOffline. It targets the
 * WORK_ORDERS_NOTE_OFFLINE row whose primary key matches the object's trID, which is passed as a
 * bound argument.
 */
package com.raldanor.assetmanagement.model.offline;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class WorkOrderNoteOfflineStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<WorkOrderNoteOffline> {
  @Override
  public DeleteQuery mapToDeleteQuery(WorkOrderNoteOffline object) {
    return DeleteQuery.builder()
        .table(WorkOrderNoteOfflineTable.NAME)
        .where(WorkOrderNoteOfflineTable.TR_I_D_COLUMN + " = ?")
        .whereArgs(object.getTrID())
        .build();
  }
}
