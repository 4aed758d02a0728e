/*
 * Gives StorIO's default put what it needs for AssetCategory. The update query's id filter decides
 * whether a row already exists; if it does, that row is updated, otherwise the insert query adds
 * one. Both paths write the same content values, which include the id, so a saved category keeps
 * its own key.
 */
package com.raldanor.assetmanagement.model.db;

import android.content.ContentValues;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class AssetCategoryStorIOSQLitePutResolver extends DefaultPutResolver<AssetCategory> {
    @Override
    public InsertQuery mapToInsertQuery(AssetCategory p_assetCategory) {
        // Names only the table; the inserted columns come from mapToContentValues.
        return InsertQuery.builder()
                .table(AssetCategoryTable.NAME)
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(AssetCategory p_assetCategory) {
        // A category with id 9 matches ASC_UID = 9. If no row has that id, the put inserts a new
        // row instead.
        return UpdateQuery.builder()
                .table(AssetCategoryTable.NAME)
                .where(AssetCategoryTable.ID_COLUMN + " = ?")
                .whereArgs(p_assetCategory.getId())
                .build();
    }

    @Override
    public ContentValues mapToContentValues(AssetCategory p_assetCategory) {
        // Capacity of three matches the three columns written below. Leaving one out would leave
        // that column unset on insert and unchanged on update.
        ContentValues p_contentValues = new ContentValues(3);

        p_contentValues.put(AssetCategoryTable.ID_COLUMN, p_assetCategory.getId());
        p_contentValues.put(AssetCategoryTable.ACTIVE_COLUMN, p_assetCategory.getActive());
        p_contentValues.put(AssetCategoryTable.DESCRIPTION_COLUMN, p_assetCategory.getDescription());

        return p_contentValues;
    }
}
