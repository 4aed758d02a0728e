/*
 * Bundles the WorkOrderNote put, get and delete resolvers into one StorIO mapping, which is
 * registered for that type.
 */
package com.raldanor.assetmanagement.model.db;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class WorkOrderNoteSQLiteTypeMapping extends SQLiteTypeMapping<WorkOrderNote> {

    public WorkOrderNoteSQLiteTypeMapping(){
        super(new WorkOrderNoteStorIOSQLitePutResolver(),
                new WorkOrderNoteStorIOSQLiteGetResolver(),
                new WorkOrderNoteStorIOSQLiteDeleteResolver());
    }
}
