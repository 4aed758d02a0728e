/*
 * Produces the StorIO delete query for a RelatedAssetOffline. It removes the ASSET_REL_OFFLINE row
 * whose primary key equals the object's trID, supplied as a bound argument.
 */
package com.raldanor.assetmanagement.model.offline;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class RelatedAssetOfflineStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<RelatedAssetOffline> {
  @Override
  public DeleteQuery mapToDeleteQuery(RelatedAssetOffline object) {
    return DeleteQuery.builder()
        .table(RelatedAssetOfflineTable.NAME)
        .where(RelatedAssetOfflineTable.TR_I_D_COLUMN + " = ?")
        .whereArgs(object.getTrID())
        .build();
  }
}
