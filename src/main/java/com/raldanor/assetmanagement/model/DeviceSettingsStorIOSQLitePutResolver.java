/*
 * Describes how DeviceSettings is written to IMAGE_RESOLUTION_MLKP. StorIO's DefaultPutResolver
 * checks for a row matching the update query's IRL_UID filter, updates that row with the content
 * values if it exists, and inserts otherwise.
 */
package com.raldanor.assetmanagement.model;

import android.content.ContentValues;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class DeviceSettingsStorIOSQLitePutResolver extends DefaultPutResolver<DeviceSettings> {

    @Override
    public InsertQuery mapToInsertQuery(DeviceSettings entry) {
        // The table name alone suffices, because the content values carry IRL_UID and the insert
        // keeps the caller's key.
        return InsertQuery.builder()
                .table(DeviceSettingsTable.NAME)
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(DeviceSettings entity) {
        // This filter also drives the insert-or-update choice, so it must use the same key written
        // in mapToContentValues.
        return UpdateQuery.builder()
                .table(DeviceSettingsTable.NAME)
                .where(DeviceSettingsTable.UID_COLUMN + " = ?")
                .whereArgs(entity.getUid())
                .build();
    }

    @Override
    public ContentValues mapToContentValues(DeviceSettings entry) {
        // Capacity 6 matches the six columns put below.
        ContentValues contentValues = new ContentValues(6);
        contentValues.put(DeviceSettingsTable.UID_COLUMN, entry.getUid());
        contentValues.put(DeviceSettingsTable.IMG_HEIGHT_COLUMN, entry.getImgHeight());
        contentValues.put(DeviceSettingsTable.IMG_WIDTH_COLUMN, entry.getImgWidth());
        // ContentValues stores the flag as given; when it is a boolean, SQLite keeps it as 1 or 0,
        // which the get resolver reads back by comparing with 1.
        contentValues.put(DeviceSettingsTable.DOWNLOAD_ODC_CELLULAR_COLUMN, entry.getDownloadOdcCellular());
        contentValues.put(DeviceSettingsTable.IMG_COMPRESSION_COLUMN, entry.getImgCompression());
        contentValues.put(DeviceSettingsTable.TOP_LOCATIONS_COLUMN, entry.getTopLocations());
        return contentValues;
    }

}
