/*
 * Creates the delete query for an AssetNote, which removes only the note row whose _id equals the
 * note's id.
 */
package com.raldanor.assetmanagement.model.db;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class AssetNoteStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<AssetNote> {
    @Override
    public DeleteQuery mapToDeleteQuery(AssetNote an) {
        // A note with id 21 deletes only the row where _id is 21; the note's asset id is not used.
        return DeleteQuery.builder()
                .table(AssetNoteTable.NAME)
                .where(AssetNoteTable.ID_COLUMN + " = ?")
                .whereArgs(an.getId())
                .build();
    }
}
