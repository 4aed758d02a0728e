/*
 * Joins the WorkOrderOffline put, get and delete resolvers into one StorIO type mapping for use
 * with StorIOSQLite.
 */
package com.raldanor.assetmanagement.model.offline;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class WorkOrderOfflineSQLiteTypeMapping extends SQLiteTypeMapping<WorkOrderOffline> {

  public WorkOrderOfflineSQLiteTypeMapping() {
    super(new WorkOrderOfflineStorIOSQLitePutResolver(),
        new WorkOrderOfflineStorIOSQLiteGetResolver(),
        new WorkOrderOfflineStorIOSQLiteDeleteResolver());
  }
}
