/*
 * Gives StorIO's default put what it needs for AssetGroup. The update query's id filter checks for
 * an existing row; a match is updated, otherwise the insert query adds a row. Both paths write the
 * content values, which carry the group's id, so a new row keeps the object's own key.
 */
package com.raldanor.assetmanagement.model.db;

import android.content.ContentValues;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class AssetGroupStorIOSQLitePutResolver extends DefaultPutResolver<AssetGroup> {
    @Override
    public InsertQuery mapToInsertQuery(AssetGroup p_assetGroup) {
        // Only the table is set; the values to insert come from mapToContentValues.
        return InsertQuery.builder()
                .table(AssetGroupTable.NAME)
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(AssetGroup p_assetGroup) {
        // A group with id 6 matches AGL_UID = 6; when no such row exists, the put inserts.
        return UpdateQuery.builder()
                .table(AssetGroupTable.NAME)
                .where(AssetGroupTable.ID_COLUMN + " = ?")
                .whereArgs(p_assetGroup.getId())
                .build();
    }

    @Override
    public ContentValues mapToContentValues(AssetGroup p_assetGroup) {
        // Holds the three columns. The active value written here is read back by the get resolver
        // as true only if it is stored as 1.
        ContentValues p_contentValues = new ContentValues(3);

        p_contentValues.put(AssetGroupTable.ID_COLUMN, p_assetGroup.getId());
        p_contentValues.put(AssetGroupTable.DESCRIPTION_COLUMN, p_assetGroup.getDescription());
        p_contentValues.put(AssetGroupTable.IS_ACTIVE_COLUMN, p_assetGroup.isActive());

        return p_contentValues;
    }
}
