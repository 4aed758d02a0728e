/*
 * Joins the Asset put, get and delete resolvers into one StorIO type mapping, so StorIO can handle
 * Asset objects.
 */
package com.raldanor.assetmanagement.model.db;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class AssetSQLiteTypeMapping extends SQLiteTypeMapping<Asset> {
    public AssetSQLiteTypeMapping() {
        super(
                new AssetStorIOSQLitePutResolver(),
                new AssetStorIOSQLiteGetResolver(),
                new AssetStorIOSQLiteDeleteResolver());
    }
}
