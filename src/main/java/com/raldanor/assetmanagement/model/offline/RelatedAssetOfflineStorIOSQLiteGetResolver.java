/*
 * Reads one ASSET_REL_OFFLINE cursor row into a RelatedAssetOffline, finding each column by name
 * rather than by position.
 */
package com.raldanor.assetmanagement.model.offline;

import android.database.Cursor;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class RelatedAssetOfflineStorIOSQLiteGetResolver extends DefaultGetResolver<RelatedAssetOffline> {
  @Override
  public RelatedAssetOffline mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
    // A SQL NULL key becomes a null Long; the other four columns are read without a null check.
    final Long trID = cursor.isNull(cursor.getColumnIndex(RelatedAssetOfflineTable.TR_I_D_COLUMN))
         ? null
         : cursor.getLong(cursor.getColumnIndex(RelatedAssetOfflineTable.TR_I_D_COLUMN));
    long rel_uid = cursor.getLong(cursor.getColumnIndex(RelatedAssetOfflineTable.RELUID_COLUMN));
    int type = cursor.getInt(cursor.getColumnIndex(RelatedAssetOfflineTable.TYPE_COLUMN));
    int status = cursor.getInt(cursor.getColumnIndex(RelatedAssetOfflineTable.STATUS_COLUMN));
    String guid = cursor.getString(cursor.getColumnIndex(RelatedAssetOfflineTable.GUID_COLUMN));
    // Arguments follow this constructor's order, with guid last, which differs from the read order
    // above.
    return new RelatedAssetOffline(trID, rel_uid, type, status, guid);
  }
}
