/*
 * Bundles the Location put, get and delete resolvers into a single StorIO mapping for Location
 * objects.
 */
package com.raldanor.assetmanagement.model.db;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class LocationSQLiteTypeMapping extends SQLiteTypeMapping<Location> {

    public LocationSQLiteTypeMapping() {
        super(new LocationStorIOSQLitePutResolver(), new LocationStorIOSQLiteGetResolver(),
                new LocationStorIOSQLiteDeleteResolver());
    }
}
