/*
 * Rebuilds a CitationLocation from the three columns of one cursor row, found by name from
 * CitationLocationTable.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.Cursor;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class CitationLocationStorIOSQLiteGetResolver extends DefaultGetResolver<CitationLocation> {

    @Override
    public CitationLocation mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
        final long id = cursor.getLong(cursor.getColumnIndex(CitationLocationTable.ID_COLUMN));
        final String description = cursor.getString(cursor.getColumnIndex(CitationLocationTable.DESCRIPTION_COLUMN));
        // The active flag is read as an int and passed to the constructor as it is, with no
        // conversion here.
        final int isActive = cursor.getInt(cursor.getColumnIndex(CitationLocationTable.IS_ACTIVE_COLUMN));
        return new CitationLocation(id, description, isActive);
    }
}
