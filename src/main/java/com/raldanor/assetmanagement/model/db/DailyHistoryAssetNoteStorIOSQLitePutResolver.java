/*
 * Maps a DailyHistoryAssetNote to the queries and values StorIO uses to store it. The update query
 * matches the row by DH_AN_ID. StorIO's default put resolver uses that clause to pick either an
 * update of the existing row or an insert with the values from mapToContentValues.
 */
package com.raldanor.assetmanagement.model.db;

import android.content.ContentValues;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class DailyHistoryAssetNoteStorIOSQLitePutResolver extends DefaultPutResolver<DailyHistoryAssetNote> {
    @Override
    public InsertQuery mapToInsertQuery(DailyHistoryAssetNote dailyHistoryAssetNote) {
        return InsertQuery.builder()
                .table(DailyHistoryAssetNoteTable.NAME)
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(DailyHistoryAssetNote dailyHistoryAssetNote) {
        // DH_AN_ID is the primary key, so at most one row matches.
        return UpdateQuery.builder()
                .table(DailyHistoryAssetNoteTable.NAME)
                .where(DailyHistoryAssetNoteTable.ID_COLUMN + " = ?")
                .whereArgs(dailyHistoryAssetNote.getId())
                .build();
    }

    @Override
    public ContentValues mapToContentValues(DailyHistoryAssetNote dailyHistoryAssetNote) {
        // Capacity 4 matches the four columns put below, the same four the get resolver reads.
        final ContentValues contentValues = new ContentValues(4);
        contentValues.put(DailyHistoryAssetNoteTable.ID_COLUMN, dailyHistoryAssetNote.getId());
        contentValues.put(DailyHistoryAssetNoteTable.DESCRIPTION_COLUMN, dailyHistoryAssetNote.getDescription());
        contentValues.put(DailyHistoryAssetNoteTable.ASSET_ID_COLUMN, dailyHistoryAssetNote.getAssetId());
        contentValues.put(DailyHistoryAssetNoteTable.DATE_COLUMN, dailyHistoryAssetNote.getDate());
        return contentValues;
    }
}
