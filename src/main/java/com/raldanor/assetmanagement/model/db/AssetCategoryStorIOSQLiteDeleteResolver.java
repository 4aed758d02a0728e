/*
 * Builds the delete query for an AssetCategory, which targets only the row whose id column equals
 * the category's id.
 */
package com.raldanor.assetmanagement.model.db;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class AssetCategoryStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<AssetCategory> {
    @Override
    public DeleteQuery mapToDeleteQuery(AssetCategory assetCategory) {
        // The id fills the one placeholder, so a category with id 3 removes only the row where
        // ASC_UID is 3.
        return DeleteQuery.builder()
                .table(AssetCategoryTable.NAME)
                .where(AssetCategoryTable.ID_COLUMN + " = ?")
                .whereArgs(assetCategory.getId())
                .build();
    }
}
