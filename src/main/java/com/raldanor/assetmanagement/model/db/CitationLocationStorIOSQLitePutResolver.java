/*
 * Maps a CitationLocation to the queries and values StorIO uses to store it. The update targets
 * the row with the matching CLM_UID. StorIO's default put resolver updates that row when it exists
 * and otherwise runs the insert with the same values.
 */
package com.raldanor.assetmanagement.model.db;

import android.content.ContentValues;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class CitationLocationStorIOSQLitePutResolver extends DefaultPutResolver<CitationLocation> {

    @Override
    public InsertQuery mapToInsertQuery(CitationLocation location) {
        return InsertQuery.builder()
                .table(CitationLocationTable.NAME)
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(CitationLocation location) {
        return UpdateQuery.builder()
                .table(CitationLocationTable.NAME)
                .where(CitationLocationTable.ID_COLUMN + " = ?")
                .whereArgs(location.getId())
                .build();
    }

    @Override
    public ContentValues mapToContentValues(CitationLocation location) {
        // Capacity 3 matches the three columns put below, the same ones the get resolver reads.
        final ContentValues contentValues = new ContentValues(3);
        contentValues.put(CitationLocationTable.ID_COLUMN, location.getId());
        contentValues.put(CitationLocationTable.DESCRIPTION_COLUMN, location.getDescription());
        contentValues.put(CitationLocationTable.IS_ACTIVE_COLUMN, location.isActive());
        return contentValues;
    }
}
