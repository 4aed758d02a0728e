/*
 * Combines the AssetOffline put, get and delete resolvers into a single StorIO type mapping, so
 * one StorIOSQLite instance can write, read and remove these objects.
 */
package com.raldanor.assetmanagement.model.offline;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class AssetOfflineSQLiteTypeMapping extends SQLiteTypeMapping<AssetOffline> {

  public AssetOfflineSQLiteTypeMapping() {
    super(new AssetOfflineStorIOSQLitePutResolver(),
        new AssetOfflineStorIOSQLiteGetResolver(),
        new AssetOfflineStorIOSQLiteDeleteResolver());
  }
}
