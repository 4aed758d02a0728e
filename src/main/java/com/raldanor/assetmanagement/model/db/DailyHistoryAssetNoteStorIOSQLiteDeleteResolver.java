/*
 * Builds the delete query for a DailyHistoryAssetNote, removing the row whose DH_AN_ID primary key
 * equals the note's id. The id is bound to the placeholder, so at most one row goes.
 */
package com.raldanor.assetmanagement.model.db;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class DailyHistoryAssetNoteStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<DailyHistoryAssetNote> {
    @Override
    public DeleteQuery mapToDeleteQuery(DailyHistoryAssetNote dailyHistoryAssetNote) {
        return DeleteQuery.builder()
                .table(DailyHistoryAssetNoteTable.NAME)
                .where(DailyHistoryAssetNoteTable.ID_COLUMN + " = ?")
                .whereArgs(dailyHistoryAssetNote.getId())
                .build();
    }
}
