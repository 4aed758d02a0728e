/*
 * Builds the delete query for an Asset, which removes only the row in ASSET whose AST_UID equals
 * the asset's id.
 */
package com.raldanor.assetmanagement.model.db;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class AssetStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<Asset> {
    @Override
    public DeleteQuery mapToDeleteQuery(Asset asset) {
        // The table and column names are written as literals here, so renaming either in the
        // schema means changing this string as well.
        return DeleteQuery.builder()
                .table("ASSET")
                .where("AST_UID = ?")
                .whereArgs(asset.getId())
                .build();
    }
}
