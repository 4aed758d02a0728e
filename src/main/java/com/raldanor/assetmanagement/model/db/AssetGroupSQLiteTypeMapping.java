/*
 * Groups the three AssetGroup resolvers into one StorIO type mapping, so StorIO can put, get and
 * delete AssetGroup objects.
 */
package com.raldanor.assetmanagement.model.db;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class AssetGroupSQLiteTypeMapping extends SQLiteTypeMapping<AssetGroup> {
    public AssetGroupSQLiteTypeMapping() {
        super(
                new AssetGroupStorIOSQLitePutResolver(),
                new AssetGroupStorIOSQLiteGetResolver(),
                new AssetGroupStorIOSQLiteDeleteResolver());
    }
}
