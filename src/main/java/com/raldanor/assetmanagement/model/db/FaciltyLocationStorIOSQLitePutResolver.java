/*
 * Tells StorIO how to write a FaciltyLocation. Its default put checks for a FACILITY row with the
 * same FAC_UID through the update query's where clause, then updates that row, or inserts a new
 * one when none matches.
 */
package com.raldanor.assetmanagement.model.db;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class FaciltyLocationStorIOSQLitePutResolver extends DefaultPutResolver<FaciltyLocation> {
    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull FaciltyLocation object) {
        // Only the table is named here; the inserted values, including the id, come from
        // mapToContentValues.
        return InsertQuery.builder()
                .table(FaciltyLocationTable.NAME)
                .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull FaciltyLocation object) {
        return UpdateQuery.builder()
                .table(FaciltyLocationTable.NAME)
                .where(FaciltyLocationTable.ID_COLUMN + " = ?")
                .whereArgs(object.getId())
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull FaciltyLocation object) {
        // Sized for the three columns written below.
        ContentValues contentValues = new ContentValues(3);

        contentValues.put(FaciltyLocationTable.ID_COLUMN, object.getId());
        contentValues.put(FaciltyLocationTable.DESCRIPTION_COLUMN, object.getDescription());
        // The active flag goes into FAC_IS_ACTIVE, which the get resolver reads back with getInt.
        contentValues.put(FaciltyLocationTable.IS_ACTIVE_COLUMN, object.isActive());

        return contentValues;
    }
}
