/*
 * Groups the RelatedAssetOffline put, get and delete resolvers into one StorIO type mapping, so
 * StorIOSQLite can store, read and delete these objects.
 */
package com.raldanor.assetmanagement.model.offline;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class RelatedAssetOfflineSQLiteTypeMapping extends SQLiteTypeMapping<RelatedAssetOffline> {

  public RelatedAssetOfflineSQLiteTypeMapping() {
    super(new RelatedAssetOfflineStorIOSQLitePutResolver(),
        new RelatedAssetOfflineStorIOSQLiteGetResolver(),
        new RelatedAssetOfflineStorIOSQLiteDeleteResolver());
  }
}
