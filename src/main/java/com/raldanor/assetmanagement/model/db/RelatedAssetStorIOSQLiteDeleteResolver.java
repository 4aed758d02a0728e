/*
 * Turns a RelatedAsset into a StorIO delete query for its ASSET_REL row.
 */
package com.raldanor.assetmanagement.model.db;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class RelatedAssetStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<RelatedAsset> {

    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull RelatedAsset relatedAsset) {
        // ASR_UID is the primary key, so binding the uid as the ? argument deletes at most one
        // row.
        return DeleteQuery.builder()
                .table(RelatedAssetTable.NAME)
                .where(RelatedAssetTable.UID_COLUMN + " = ?")
                .whereArgs(relatedAsset.getUid())
                .build();
    }
}
