/*
 * Gives StorIO's default put three things for AreaLocation. The update query's id filter finds an
 * existing row, the insert query is used when no row matches, and the content values are written
 * in either case. A put therefore updates the row with the object's id, or inserts a new row that
 * carries that id.
 */
package com.raldanor.assetmanagement.model.db;

import android.content.ContentValues;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class AreaLocationStorIOSQLitePutResolver extends DefaultPutResolver<AreaLocation> {
    @Override
    public InsertQuery mapToInsertQuery(AreaLocation p_area) {
        // Only the table is named here; the row contents come from mapToContentValues.
        return InsertQuery.builder()
                .table(AreaLocationTable.NAME)
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(AreaLocation p_area) {
        // For an object with id 12 this matches ARE_UID = 12; when no such row exists, the put
        // inserts instead.
        return UpdateQuery.builder()
                .table(AreaLocationTable.NAME)
                .where(AreaLocationTable.ID_COLUMN + " = ?")
                .whereArgs(p_area.getId())
                .build();
    }

    @Override
    public ContentValues mapToContentValues(AreaLocation p_asset) {
        // Sized for the three columns. The id is included, so an insert stores the object's own id
        // as the primary key.
        ContentValues p_contentValues = new ContentValues(3);

        p_contentValues.put(AreaLocationTable.ID_COLUMN, p_asset.getId());
        p_contentValues.put(AreaLocationTable.DESCRIPTION_COLUMN, p_asset.getDescription());
        p_contentValues.put(AreaLocationTable.IS_ACTIVE_COLUMN, p_asset.isActive());

        return p_contentValues;
    }
}
