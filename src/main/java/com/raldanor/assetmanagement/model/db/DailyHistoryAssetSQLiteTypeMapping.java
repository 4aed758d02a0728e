/*
 * Bundles the put, get and delete resolvers for DailyHistoryAsset into one StorIO type mapping, so
 * a StorIOSQLite that registers it can store, read and remove these rows.
 */
package com.raldanor.assetmanagement.model.db;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class DailyHistoryAssetSQLiteTypeMapping extends SQLiteTypeMapping<DailyHistoryAsset> {

    public DailyHistoryAssetSQLiteTypeMapping() {
        super(new DailyHistoryAssetStorIOSQLitePutResolver(),
              new DailyHistoryAssetStorIOSQLiteGetResolver(),
              new DailyHistoryAssetStorIOSQLiteDeleteResolver());
    }
}
