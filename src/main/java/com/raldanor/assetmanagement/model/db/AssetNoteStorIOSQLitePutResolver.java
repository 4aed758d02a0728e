/*
 * Gives StorIO's default put what it needs for AssetNote. The update query's _id filter finds an
 * existing note, which is then updated; with no match, the insert query adds a row. Both paths
 * write the four content values, including the id, the owning asset id and the date string.
 */
package com.raldanor.assetmanagement.model.db;

import android.content.ContentValues;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class AssetNoteStorIOSQLitePutResolver extends DefaultPutResolver<AssetNote> {
    @Override
    public InsertQuery mapToInsertQuery(AssetNote assetNote) {
        // Names only the notes table; the inserted columns come from mapToContentValues.
        return InsertQuery.builder()
                .table(AssetNoteTable.NAME)
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(AssetNote assetNote) {
        // A note with id 30 matches _id = 30; if that row is absent, the put inserts instead.
        return UpdateQuery.builder()
                .table(AssetNoteTable.NAME)
                .where(AssetNoteTable.ID_COLUMN + " = ?")
                .whereArgs(assetNote.getId())
                .build();
    }

    @Override
    public ContentValues mapToContentValues(AssetNote assetNote) {
        // Capacity four matches the four columns below. Adding a column to the table means adding
        // a put here and a read in the get resolver.
        ContentValues p_contentValues = new ContentValues(4);

        p_contentValues.put(AssetNoteTable.ID_COLUMN, assetNote.getId());
        p_contentValues.put(AssetNoteTable.DESCRIPTION_COLUMN, assetNote.getDescription());
        p_contentValues.put(AssetNoteTable.ASSET_ID_COLUMN, assetNote.getAssetId());
        p_contentValues.put(AssetNoteTable.DATE_COLUMN, assetNote.getDate());

        return p_contentValues;
    }
}
