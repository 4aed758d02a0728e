/*
 * Builds the StorIO delete query for a WorkOrderOffline. It removes the WORK_ORDERS_OFFLINE row
 * whose primary key equals the object's trID, bound as a query argument.
 */
package com.raldanor.assetmanagement.model.offline;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class WorkOrderOfflineStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<WorkOrderOffline> {
  @Override
  public DeleteQuery mapToDeleteQuery(WorkOrderOffline object) {
    return DeleteQuery.builder()
        .table(WorkOrderOfflineTable.NAME)
        .where(WorkOrderOfflineTable.TR_I_D_COLUMN + " = ?")
        .whereArgs(object.getTrID())
        .build();
  }
}
