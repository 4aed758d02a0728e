/*
 * Groups the put, get and delete resolvers for AssetLocation into one StorIO type mapping, so
 * StorIO can persist asset locations.
 */
package com.raldanor.assetmanagement.model.db;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class AssetLocationSQLiteTypeMapping extends SQLiteTypeMapping<AssetLocation> {
    public AssetLocationSQLiteTypeMapping() {
        super(
                new AssetLocationStorIOSQLitePutResolver(),
                new AssetLocationStorIOSQLiteGetResolver(),
                new AssetLocationStorIOSQLiteDeleteResolver());
    }
}
