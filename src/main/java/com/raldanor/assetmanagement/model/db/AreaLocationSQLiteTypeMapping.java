/*
 * Bundles the put, get and delete resolvers for AreaLocation into one StorIO type mapping, so a
 * StorIOSQLite that registers it can store these objects.
 */
package com.raldanor.assetmanagement.model.db;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class AreaLocationSQLiteTypeMapping extends SQLiteTypeMapping<AreaLocation> {
    public AreaLocationSQLiteTypeMapping() {
        super(
                new AreaLocationStorIOSQLitePutResolver(),
                new AreaLocationStorIOSQLiteGetResolver(),
                new AreaLocationStorIOSQLiteDeleteResolver());
    }
}
