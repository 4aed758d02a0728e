/*
 * Produces the delete query for an AssetLocation, which matches only the row whose id column
 * equals the location's id.
 */
package com.raldanor.assetmanagement.model.db;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class AssetLocationStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<AssetLocation> {
    @Override
    public DeleteQuery mapToDeleteQuery(AssetLocation assetLocation) {
        // The id fills the single placeholder, so a location with id 8 removes only the row where
        // AEL_UID is 8.
        return DeleteQuery.builder()
                .table(AssetLocationTable.NAME)
                .where(AssetLocationTable.ID_COLUMN + " = ?")
                .whereArgs(assetLocation.getId())
                .build();
    }
}
