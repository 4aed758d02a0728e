/*
 * Builds the delete query for a DailyHistoryWorkOrder, removing the row whose _DH_WO_ID matches
 * the object's id.
 */
package com.raldanor.assetmanagement.model.db;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class DailyHistoryWorkOrderStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<DailyHistoryWorkOrder> {

    @Override
    public DeleteQuery mapToDeleteQuery(DailyHistoryWorkOrder object) {
        // The table and key names are string literals rather than constants, so a rename must be
        // repeated in the get and put resolvers too.
        return DeleteQuery.builder()
                .table("DH_WORK_ORDERS")
                .where("_DH_WO_ID = ?")
                .whereArgs(object.getId())
                .build();
    }
}
