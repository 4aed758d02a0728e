/*
 * Builds the delete query StorIO runs for a DailyHistoryAsset, matching the row by its id column.
 */
package com.raldanor.assetmanagement.model.db;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class DailyHistoryAssetStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<DailyHistoryAsset> {

    @Override
    public DeleteQuery mapToDeleteQuery(DailyHistoryAsset object) {
        // At most one row is removed, because the id column is the table's INTEGER PRIMARY KEY;
        // the id goes in as a bound argument.
        return DeleteQuery.builder()
                .table(DailyHistoryAssetTable.NAME)
                .where(DailyHistoryAssetTable.ID_COLUMN + " = ?")
                .whereArgs(object.getId())
                .build();
    }
}
