/*
 * Bundles the TopLocation put, get and delete resolvers into one StorIO mapping, which is
 * registered for that type.
 */
package com.raldanor.assetmanagement.model.db;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class TopLocationSQLiteTypeMapping extends SQLiteTypeMapping<TopLocation> {

    public TopLocationSQLiteTypeMapping(){
        super(new TopLocationStorIOSQLitePutResolver(),
                new TopLocationStorIOSQLiteGetResolver(),
                new TopLocationStorIOSQLiteDeleteResolver());
    }
}
