/*
 * Rebuilds a DailyHistoryAssetNote from one cursor row, reading four columns by name from
 * DailyHistoryAssetNoteTable.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.Cursor;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class DailyHistoryAssetNoteStorIOSQLiteGetResolver extends DefaultGetResolver<DailyHistoryAssetNote> {
    @Override
    public DailyHistoryAssetNote mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
        // The id is checked with isNull first and kept as a Long, so a row without an id yields a
        // note whose id is null rather than whatever getLong returns for NULL.
        final Long id = !cursor.isNull(cursor.getColumnIndex(DailyHistoryAssetNoteTable.ID_COLUMN)) ? cursor.getLong(cursor.getColumnIndex(DailyHistoryAssetNoteTable.ID_COLUMN)) : null;
        final String description = cursor.getString(cursor.getColumnIndex(DailyHistoryAssetNoteTable.DESCRIPTION_COLUMN));
        final long assetId = cursor.getLong(cursor.getColumnIndex(DailyHistoryAssetNoteTable.ASSET_ID_COLUMN));
        // The date stays as the text stored in the column; nothing is parsed here.
        final String date = cursor.getString(cursor.getColumnIndex(DailyHistoryAssetNoteTable.DATE_COLUMN));
        return new DailyHistoryAssetNote(id, description, assetId, date);
    }
}
