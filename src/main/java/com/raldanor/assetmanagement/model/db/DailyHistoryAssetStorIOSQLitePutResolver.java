/*
 * Maps a DailyHistoryAsset to the DH_ASSET table for StorIO puts. The insert and update queries
 * only name the table and, for updates, select the row by id. The column values for either path
 * come from mapToContentValues. StorIO decides which query runs, so both must refer to the same
 * table and key.
 */
package com.raldanor.assetmanagement.model.db;

import android.content.ContentValues;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class DailyHistoryAssetStorIOSQLitePutResolver extends DefaultPutResolver<DailyHistoryAsset> {

    @Override
    public InsertQuery mapToInsertQuery(DailyHistoryAsset object) {
        // The insert needs only the table name; the inserted values are supplied separately by
        // mapToContentValues.
        return InsertQuery.builder()
                .table(DailyHistoryAssetTable.NAME)
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(DailyHistoryAsset object) {
        // Targets the single row whose primary key equals the object's id.
        return UpdateQuery.builder()
                .table(DailyHistoryAssetTable.NAME)
                .where(DailyHistoryAssetTable.ID_COLUMN + " = ?")
                .whereArgs(object.getId())
                .build();
    }

    @Override
    public ContentValues mapToContentValues(DailyHistoryAsset object) {
        // The initial capacity of 18 equals the number of put calls below; adding a column means
        // adding a put here and a read in the get resolver.
        ContentValues contentValues = new ContentValues(18);
        // The id is written too. When it is null, a NULL goes into the INTEGER PRIMARY KEY column
        // on insert, and SQLite then assigns a new row id.
        contentValues.put(DailyHistoryAssetTable.ID_COLUMN, object.getId());
        contentValues.put(DailyHistoryAssetTable.DAILY_HISTORY_ASSET_ID_COLUMN,
                          object.getDailyHistoryAssetId());
        contentValues.put(DailyHistoryAssetTable.CATEGORY_ID_COLUMN, object.getCategoryId());
        contentValues.put(DailyHistoryAssetTable.DESCRIPTION_COLUMN, object.getDescription());
        contentValues.put(DailyHistoryAssetTable.LOCATION_ID_COLUMN, object.getLocationId());
        contentValues.put(DailyHistoryAssetTable.MODEL_NUMBER_COLUMN, object.getModelNumber());
        contentValues.put(DailyHistoryAssetTable.SERIAL_NUMBER_COLUMN, object.getSerialNumber());
        contentValues.put(DailyHistoryAssetTable.METER_NUMBER_COLUMN, object.getMeterNumber());
        // Written from getModifyDateUnix() into the column the get resolver reads back as
        // modifyDate.
        contentValues.put(DailyHistoryAssetTable.MODIFY_DATE_UNIX_COLUMN, object.getModifyDateUnix());
        contentValues.put(DailyHistoryAssetTable.ASSET_ZONE_DESCRIPTION_COLUMN,
                          object.getAssetZoneDescription());
        // The zone and group ids may be null, matching the nullable reads in the get resolver.
        contentValues.put(DailyHistoryAssetTable.ASSET_ZONE_ID_COLUMN, object.getAssetZoneId());
        contentValues.put(DailyHistoryAssetTable.ASSET_GROUP_DESCRIPTION_COLUMN,
                          object.getAssetGroupDescription());
        contentValues.put(DailyHistoryAssetTable.ASSET_GROUP_ID_COLUMN, object.getAssetGroupId());
        contentValues.put(DailyHistoryAssetTable.NOTES_COLUMN, object.getNotes());
        contentValues.put(DailyHistoryAssetTable.LOCATION_DETAILS_COLUMN, object.getLocationDetails());
        contentValues.put(DailyHistoryAssetTable.LOCATION_TYPE_COLUMN, object.getLocationType());
        contentValues.put(DailyHistoryAssetTable.STATUS_COLUMN, object.getStatus());
        // The last of the 18 values; the order of puts does not matter to ContentValues, only the
        // column names do.
        contentValues.put(DailyHistoryAssetTable.PARENT_COLUMN, object.getParent());
        return contentValues;
    }
}
