/*
 * Turns a WorkCategory into a StorIO delete query for its ASSET_WORK_CATEGORY_LKP row.
 */
package com.raldanor.assetmanagement.model.db;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class WorkCategoryStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<WorkCategory> {

    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull WorkCategory topic) {
        // WCT_UID is the primary key, so binding the id as the ? argument deletes at most one row.
        return DeleteQuery.builder()
                .table(WorkCategoryTable.NAME)
                .where(WorkCategoryTable.ID_COLUMN + " = ?")
                .whereArgs(topic.getId())
                .build();
    }
}
