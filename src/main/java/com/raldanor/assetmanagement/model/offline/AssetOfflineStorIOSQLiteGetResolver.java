/*
 * Rebuilds an AssetOffline from the current cursor row. Each ASSET_OFFLINE column is looked up by
 * name, so the query's column order does not matter.
 */
package com.raldanor.assetmanagement.model.offline;

import android.database.Cursor;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class AssetOfflineStorIOSQLiteGetResolver extends DefaultGetResolver<AssetOffline> {
  @Override
  public AssetOffline mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
    // Only the key is checked for SQL NULL, and it becomes a null Long; guid, asset uid, type and
    // status are read as stored.
    final Long trID = cursor.isNull(cursor.getColumnIndex(AssetOfflineTable.TR_I_D_COLUMN))
         ? null
         : cursor.getLong(cursor.getColumnIndex(AssetOfflineTable.TR_I_D_COLUMN));
    String guid = cursor.getString(cursor.getColumnIndex(AssetOfflineTable.GUID_COLUMN));
    long asset_uid = cursor.getLong(cursor.getColumnIndex(AssetOfflineTable.ASSETUID_COLUMN));
    int type = cursor.getInt(cursor.getColumnIndex(AssetOfflineTable.TYPE_COLUMN));
    int status = cursor.getInt(cursor.getColumnIndex(AssetOfflineTable.STATUS_COLUMN));
    return new AssetOffline(trID, guid, asset_uid, type, status);
  }
}
