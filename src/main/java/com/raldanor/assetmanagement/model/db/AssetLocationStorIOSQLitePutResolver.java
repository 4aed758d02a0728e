/*
 * Gives StorIO's default put what it needs for AssetLocation. The update query's id filter detects
 * an existing row, which is then updated; without a match the insert query adds a row. In both
 * cases the written values include the location's id, so a new row is stored under the object's
 * own key.
 */
package com.raldanor.assetmanagement.model.db;

import android.content.ContentValues;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class AssetLocationStorIOSQLitePutResolver extends DefaultPutResolver<AssetLocation> {
    @Override
    public InsertQuery mapToInsertQuery(AssetLocation p_assetLocation) {
        // Names only the table; the inserted row is filled from mapToContentValues.
        return InsertQuery.builder()
                .table(AssetLocationTable.NAME)
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(AssetLocation p_assetLocation) {
        // A location with id 15 matches AEL_UID = 15; if no row has it, the put inserts instead.
        return UpdateQuery.builder()
                .table(AssetLocationTable.NAME)
                .where(AssetLocationTable.ID_COLUMN + " = ?")
                .whereArgs(p_assetLocation.getId())
                .build();
    }

    @Override
    public ContentValues mapToContentValues(AssetLocation p_assetLocation) {
        // Three entries, one per column. The id is written too, so an insert stores the location's
        // id rather than a newly generated one.
        ContentValues p_contentValues = new ContentValues(3);

        p_contentValues.put(AssetLocationTable.ID_COLUMN, p_assetLocation.getId());
        p_contentValues.put(AssetLocationTable.DESCRIPTION_COLUMN, p_assetLocation.getDescription());
        p_contentValues.put(AssetLocationTable.IS_ACTIVE_COLUMN, p_assetLocation.isActive());

        return p_contentValues;
    }
}
