/*
 * Maps an AssetOffline to StorIO insert and update queries plus the column values both of them
 * use. On a put, StorIO updates the row that matches the update query's trID when one exists and
 * inserts a new row otherwise.
 */
package com.raldanor.assetmanagement.model.offline;

import android.content.ContentValues;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class AssetOfflineStorIOSQLitePutResolver extends DefaultPutResolver<AssetOffline> {

  @Override
  public InsertQuery mapToInsertQuery(AssetOffline object) {
    // The insert names only the table; every value in the row comes from mapToContentValues.
    return InsertQuery.builder()
        .table(AssetOfflineTable.NAME)
        .build();
  }

  @Override
  public UpdateQuery mapToUpdateQuery(AssetOffline object) {
    return UpdateQuery.builder()
        .table(AssetOfflineTable.NAME)
        .where(AssetOfflineTable.TR_I_D_COLUMN + " = ?")
        .whereArgs(object.getTrID())
        .build();
  }

  @Override
  public ContentValues mapToContentValues(AssetOffline object) {
    ContentValues contentValues = new ContentValues(5);
    // A null trID is written as NULL, and SQLite then assigns a new rowid to the INTEGER PRIMARY
    // KEY column on insert.
    contentValues.put(AssetOfflineTable.TR_I_D_COLUMN, object.getTrID());
    contentValues.put(AssetOfflineTable.GUID_COLUMN, object.getGuid());
    contentValues.put(AssetOfflineTable.ASSETUID_COLUMN, object.getAsset_uid());
    contentValues.put(AssetOfflineTable.TYPE_COLUMN, object.getType());
    contentValues.put(AssetOfflineTable.STATUS_COLUMN, object.getStatus());
    return contentValues;
  }
}
