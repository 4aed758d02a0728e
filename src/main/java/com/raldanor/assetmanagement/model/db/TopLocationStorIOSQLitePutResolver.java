/*
 * Supplies StorIO's put queries and values for a TopLocation. The update runs first, keyed by
 * location, and the insert runs only if no row changed.
 */
package com.raldanor.assetmanagement.model.db;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class TopLocationStorIOSQLitePutResolver extends DefaultPutResolver<TopLocation> {
    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull TopLocation topLocation) {
        // Only the table is named, because the values come from mapToContentValues.
        return InsertQuery.builder()
                .table(TopLocationTable.NAME)
                .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull TopLocation topLocation) {
        // For example, putting location 42 twice inserts a row the first time and overwrites that
        // row's clicks and user the second time.
        return UpdateQuery.builder()
                .table(TopLocationTable.NAME)
                .where(TopLocationTable.LOCATION_COLUMN + " = ?")
                .whereArgs(topLocation.getLocation())
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull TopLocation topLocation) {
        // The capacity of 4 equals the number of columns written below, with the location key
        // among them.
        final ContentValues contentValues = new ContentValues(4);

        contentValues.put(TopLocationTable.LOCATION_COLUMN, topLocation.getLocation());
        contentValues.put(TopLocationTable.LOCATIONTYPE_COLUMN, topLocation.getLocation_type());
        contentValues.put(TopLocationTable.CLICKS_COLUMN, topLocation.getClicks());
        contentValues.put(TopLocationTable.USER_ID_COLUMN, topLocation.getUserId());

        return contentValues;

    }
}
