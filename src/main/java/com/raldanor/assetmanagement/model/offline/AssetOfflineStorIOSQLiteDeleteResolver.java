/*
 * Turns an AssetOffline into the StorIO delete query for its row. The query targets the
 * ASSET_OFFLINE row whose primary key column holds the object's trID, which is passed as a bound
 * argument.
 */
package com.raldanor.assetmanagement.model.offline;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class AssetOfflineStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<AssetOffline> {

  @Override
  public DeleteQuery mapToDeleteQuery(AssetOffline object) {
    return DeleteQuery.builder()
        .table(AssetOfflineTable.NAME)
        .where(AssetOfflineTable.TR_I_D_COLUMN + " = ?")
        .whereArgs(object.getTrID())
        .build();
  }
}
