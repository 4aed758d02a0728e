/*
 * Bundles the AssetCategory put, get and delete resolvers into a single StorIO type mapping, so
 * StorIO can read, write and remove categories.
 */
package com.raldanor.assetmanagement.model.db;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class AssetCategorySQLiteTypeMapping extends SQLiteTypeMapping<AssetCategory> {
    public AssetCategorySQLiteTypeMapping() {
        super(
                new AssetCategoryStorIOSQLitePutResolver(),
                new AssetCategoryStorIOSQLiteGetResolver(),
                new AssetCategoryStorIOSQLiteDeleteResolver());
    }
}
