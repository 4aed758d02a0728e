/*
 * Maps a DailyHistoryRelatedAsset to DH_ASSET_REL for StorIO puts. The insert query names only the
 * table, the update query selects the row by uid, and mapToContentValues supplies the six column
 * values for either path.
 */
package com.raldanor.assetmanagement.model.db;

import android.content.ContentValues;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class DailyHistoryRelatedAssetStorIOSQLitePutResolver extends DefaultPutResolver<DailyHistoryRelatedAsset> {

    @Override
    public InsertQuery mapToInsertQuery(DailyHistoryRelatedAsset object) {
        // Only the table is set; the values come from mapToContentValues.
        return InsertQuery.builder()
                .table(DailyHistoryRelatedAssetTable.NAME)
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(DailyHistoryRelatedAsset object) {
        // Updates the single row whose UID matches the object's uid.
        return UpdateQuery.builder()
                .table(DailyHistoryRelatedAssetTable.NAME)
                .where(DailyHistoryRelatedAssetTable.UID_COLUMN + " = ?")
                .whereArgs(object.getUid())
                .build();
    }

    @Override
    public ContentValues mapToContentValues(DailyHistoryRelatedAsset object) {
        // Capacity 6 matches the six put calls below and the six columns of the table.
        ContentValues contentValues = new ContentValues(6);
        // A null uid becomes a NULL in the INTEGER PRIMARY KEY column on insert, letting SQLite
        // assign the key.
        contentValues.put(DailyHistoryRelatedAssetTable.UID_COLUMN, object.getUid());
        contentValues.put(DailyHistoryRelatedAssetTable.PARENT_COLUMN, object.getParent());
        contentValues.put(DailyHistoryRelatedAssetTable.CHILD_COLUMN, object.getChild());
        contentValues.put(DailyHistoryRelatedAssetTable.START_DATE_COLUMN, object.getStartDate());
        // End and modify dates may be null and are stored as NULL, which the get resolver reads
        // back as null.
        contentValues.put(DailyHistoryRelatedAssetTable.END_DATE_COLUMN, object.getEndDate());
        contentValues.put(DailyHistoryRelatedAssetTable.MODIFY_DATE_COLUMN, object.getModifyDate());
        return contentValues;
    }
}
