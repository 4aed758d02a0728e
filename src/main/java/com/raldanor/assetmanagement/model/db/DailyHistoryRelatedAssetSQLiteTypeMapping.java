/*
 * Bundles the put, get and delete resolvers for DailyHistoryRelatedAsset into one StorIO type
 * mapping, so a StorIOSQLite registering it can store, read and remove these rows.
 */
package com.raldanor.assetmanagement.model.db;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class DailyHistoryRelatedAssetSQLiteTypeMapping extends SQLiteTypeMapping<DailyHistoryRelatedAsset> {

    public DailyHistoryRelatedAssetSQLiteTypeMapping() {
        super(new DailyHistoryRelatedAssetStorIOSQLitePutResolver(),
              new DailyHistoryRelatedAssetStorIOSQLiteGetResolver(),
              new DailyHistoryRelatedAssetStorIOSQLiteDeleteResolver());
    }
}
