/*
 * Registers the WorkOrderNoteOffline put, get and delete resolvers together as one StorIO type
 * mapping, so StorIOSQLite can persist, load and remove these objects.
 */
package com.raldanor.assetmanagement.model.offline;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class WorkOrderNoteOfflineSQLiteTypeMapping extends SQLiteTypeMapping<WorkOrderNoteOffline> {

  public WorkOrderNoteOfflineSQLiteTypeMapping() {
    super(new WorkOrderNoteOfflineStorIOSQLitePutResolver(),
        new WorkOrderNoteOfflineStorIOSQLiteGetResolver(),
        new WorkOrderNoteOfflineStorIOSQLiteDeleteResolver());
  }
}
