/*
 * Supplies StorIO with the insert query, the update query and the column values for a
 * RelatedAssetOffline. A put updates the row matched by trID when one exists and inserts a new row
 * otherwise.
 */
package com.raldanor.assetmanagement.model.offline;

import android.content.ContentValues;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class RelatedAssetOfflineStorIOSQLitePutResolver extends DefaultPutResolver<RelatedAssetOffline> {

  @Override
  public InsertQuery mapToInsertQuery(RelatedAssetOffline object) {
    return InsertQuery.builder()
        .table(RelatedAssetOfflineTable.NAME)
        .build();
  }

  @Override
  public UpdateQuery mapToUpdateQuery(RelatedAssetOffline object) {
    // Because the match is on trID alone, an object with the same key overwrites all five columns
    // of the stored row.
    return UpdateQuery.builder()
        .table(RelatedAssetOfflineTable.NAME)
        .where(RelatedAssetOfflineTable.TR_I_D_COLUMN + " = ?")
        .whereArgs(object.getTrID())
        .build();
  }

  @Override
  public ContentValues mapToContentValues(RelatedAssetOffline object) {
    ContentValues contentValues = new ContentValues(5);
    // When trID is null, SQLite fills the INTEGER PRIMARY KEY with a fresh rowid on insert.
    contentValues.put(RelatedAssetOfflineTable.TR_I_D_COLUMN, object.getTrID());
    contentValues.put(RelatedAssetOfflineTable.GUID_COLUMN, object.getGuid());
    contentValues.put(RelatedAssetOfflineTable.RELUID_COLUMN, object.getRel_uid());
    contentValues.put(RelatedAssetOfflineTable.TYPE_COLUMN, object.getType());
    contentValues.put(RelatedAssetOfflineTable.STATUS_COLUMN, object.getStatus());
    return contentValues;
  }
}
