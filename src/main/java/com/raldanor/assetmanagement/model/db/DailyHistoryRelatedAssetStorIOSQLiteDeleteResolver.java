/*
 * Builds the delete query for a DailyHistoryRelatedAsset, removing the one row whose UID column
 * equals the object's uid.
 */
package com.raldanor.assetmanagement.model.db;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class DailyHistoryRelatedAssetStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<DailyHistoryRelatedAsset> {

    @Override
    public DeleteQuery mapToDeleteQuery(DailyHistoryRelatedAsset object) {
        // The UID column is the table's INTEGER PRIMARY KEY, so the match selects at most one row.
        return DeleteQuery.builder()
                .table(DailyHistoryRelatedAssetTable.NAME)
                .where(DailyHistoryRelatedAssetTable.UID_COLUMN + " = ?")
                .whereArgs(object.getUid())
                .build();
    }
}
