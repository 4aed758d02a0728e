/*
 * Bundles the put, get and delete resolvers for FaciltyLocation so StorIO can store, load and
 * remove it through one mapping.
 */
package com.raldanor.assetmanagement.model.db;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class FaciltyLocationSQLiteTypeMapping extends SQLiteTypeMapping<FaciltyLocation> {

    public FaciltyLocationSQLiteTypeMapping() {
        super(new FaciltyLocationStorIOSQLitePutResolver(), new FaciltyLocationStorIOSQLiteGetResolver(),
                new FaciltyLocationStorIOSQLiteDeleteResolver());
    }
}
