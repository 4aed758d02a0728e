/*
 * Bundles the RelatedAsset put, get and delete resolvers into one StorIO mapping, which is
 * registered for that type.
 */
package com.raldanor.assetmanagement.model.db;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class RelatedAssetSQLiteTypeMapping extends SQLiteTypeMapping<RelatedAsset> {
    public RelatedAssetSQLiteTypeMapping() {
        super(new RelatedAssetStorIOSQLitePutResolver(),
                new RelatedAssetStorIOSQLiteGetResolver(),
                new RelatedAssetStorIOSQLiteDeleteResolver());
    }
}
