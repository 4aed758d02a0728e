/*
 * Maps an AssetGroup to a delete query on the group table that removes only the row with the
 * group's id.
 */
package com.raldanor.assetmanagement.model.db;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class AssetGroupStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<AssetGroup> {
    @Override
    public DeleteQuery mapToDeleteQuery(AssetGroup assetGroup) {
        // The id is bound to the placeholder, so a group with id 4 deletes only the row where
        // AGL_UID is 4.
        return DeleteQuery.builder()
                .table(AssetGroupTable.NAME)
                .where(AssetGroupTable.ID_COLUMN + " = ?")
                .whereArgs(assetGroup.getId())
                .build();
    }
}
