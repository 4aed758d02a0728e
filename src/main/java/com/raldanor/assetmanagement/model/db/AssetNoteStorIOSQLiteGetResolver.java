/*
 * Rebuilds an AssetNote from the cursor's current row, finding each column by name. The id is kept
 * nullable, while the asset id and date are read as they are.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.Cursor;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class AssetNoteStorIOSQLiteGetResolver extends DefaultGetResolver<AssetNote> {
    @Override
    public AssetNote mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
        // Checking for NULL first keeps a missing id as null instead of reading it through
        // getLong. The column index is looked up once for the check and again for the read.
        Long p_id = !cursor.isNull(cursor.getColumnIndex(AssetNoteTable.ID_COLUMN)) ?
                cursor.getLong(cursor.getColumnIndex(AssetNoteTable.ID_COLUMN)) :
                null;
        String p_description = cursor.getString(cursor.getColumnIndex(AssetNoteTable.DESCRIPTION_COLUMN));
        // The asset id is read as a primitive long, with no NULL check like the one used for the
        // note's own id.
        long p_assetId = cursor.getLong(cursor.getColumnIndex(AssetNoteTable.ASSET_ID_COLUMN));
        // The date is kept as the string stored in the column; it is not parsed here.
        String p_date = cursor.getString(cursor.getColumnIndex(AssetNoteTable.DATE_COLUMN));

        return new AssetNote(p_id, p_description, p_assetId, p_date);
    }
}
