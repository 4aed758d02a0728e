/*
 * Bundles the work order put, get and delete resolvers into one mapping so that StorIO can store,
 * load and remove WorkOrder objects.
 */
package com.raldanor.assetmanagement.model.db;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class WorkOrderSQLiteTypeMapping extends SQLiteTypeMapping<WorkOrder> {
    public WorkOrderSQLiteTypeMapping() {
        super(new WorkOrderStorIOSQLitePutResolver(),
                new WorkOrderStorIOSQLiteGetResolver(),
                new WorkOrderStorIOSQLiteDeleteResolver());
    }
}
