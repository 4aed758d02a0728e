/*
 * Maps a LaneLocation for StorIO's default put, which uses the update query's LAN_UID where clause
 * to see whether the row exists, then updates it or inserts a new one.
 */
package com.raldanor.assetmanagement.model.db;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class LaneLocationStorIOSQLitePutResolver extends DefaultPutResolver<LaneLocation> {
    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull LaneLocation object) {
        // No values are set here; the insert takes the id and description from mapToContentValues,
        // so the row keeps the object's id.
        return InsertQuery.builder()
                .table(LaneLocationTable.NAME)
                .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull LaneLocation object) {
        return UpdateQuery.builder()
                .table(LaneLocationTable.NAME)
                .where(LaneLocationTable.ID_COLUMN + " = ?")
                .whereArgs(object.getId())
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull LaneLocation object) {
        // Capacity 2 for the two columns put below.
        ContentValues contentValues = new ContentValues(2);

        contentValues.put(LaneLocationTable.ID_COLUMN, object.getId());
        contentValues.put(LaneLocationTable.DESCRIPTION_COLUMN, object.getDescription());

        return contentValues;
    }
}
