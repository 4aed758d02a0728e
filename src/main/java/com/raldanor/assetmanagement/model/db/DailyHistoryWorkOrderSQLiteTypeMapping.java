/*
 * Bundles the put, get and delete resolvers for DailyHistoryWorkOrder into one StorIO type
 * mapping, so a registered StorIOSQLite can store, read and remove these rows.
 */
package com.raldanor.assetmanagement.model.db;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class DailyHistoryWorkOrderSQLiteTypeMapping extends SQLiteTypeMapping<DailyHistoryWorkOrder> {

    public DailyHistoryWorkOrderSQLiteTypeMapping() {
        super(new DailyHistoryWorkOrderStorIOSQLitePutResolver(),
              new DailyHistoryWorkOrderStorIOSQLiteGetResolver(),
              new DailyHistoryWorkOrderStorIOSQLiteDeleteResolver());
    }
}
