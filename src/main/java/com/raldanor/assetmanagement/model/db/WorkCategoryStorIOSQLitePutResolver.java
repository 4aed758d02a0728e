/*
 * Supplies StorIO's put queries and values for a WorkCategory. The update keyed by id runs first,
 * and the insert runs only when no row matched.
 */
package com.raldanor.assetmanagement.model.db;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

@SuppressWarnings("Convert2Diamond")
public class WorkCategoryStorIOSQLitePutResolver extends DefaultPutResolver<WorkCategory> {
    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull WorkCategory topic) {
        // Only the table is set, because the values come from mapToContentValues.
        return InsertQuery.builder()
                .table(WorkCategoryTable.NAME)
                .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull WorkCategory topic) {
        // Matches on WCT_UID, the primary key, so an update touches at most one row.
        return UpdateQuery.builder()
                .table(WorkCategoryTable.NAME)
                .where(WorkCategoryTable.ID_COLUMN + " = ?")
                .whereArgs(topic.getId())
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull WorkCategory topic) {
        // The capacity of 3 equals the number of columns put below. The id is included, so an
        // inserted row keeps its key.
        final ContentValues contentValues = new ContentValues(3);
        contentValues.put(WorkCategoryTable.ID_COLUMN, topic.getId());
        contentValues.put(WorkCategoryTable.ACTIVE_COLUMN, topic.getActive());
        contentValues.put(WorkCategoryTable.DESCRIPTION_COLUMN, topic.getDescription());
        return contentValues;
    }

}
