/*
 * Bundles the LaneLocation put, get and delete resolvers into one mapping that StorIO can register
 * for that type.
 */
package com.raldanor.assetmanagement.model.db;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class LaneLocationSQLiteTypeMapping extends SQLiteTypeMapping<LaneLocation> {

    public LaneLocationSQLiteTypeMapping() {
        super(new LaneLocationStorIOSQLitePutResolver(), new LaneLocationStorIOSQLiteGetResolver(),
                new LaneLocationStorIOSQLiteDeleteResolver());
    }
}
