/*
 * Bundles the WorkCategory put, get and delete resolvers into one StorIO mapping, which is
 * registered for that type.
 */
package com.raldanor.assetmanagement.model.db;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class WorkCategorySQLiteTypeMapping extends SQLiteTypeMapping<WorkCategory> {

    public WorkCategorySQLiteTypeMapping() {
        super(new WorkCategoryStorIOSQLitePutResolver(),
                new WorkCategoryStorIOSQLiteGetResolver(),
                new WorkCategoryStorIOSQLiteDeleteResolver());
    }
}
