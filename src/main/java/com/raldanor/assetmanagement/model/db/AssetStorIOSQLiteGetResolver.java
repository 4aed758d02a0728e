/*
 * Turns one row of the asset table into an Asset object for StorIO get operations. Each column is
 * looked up by its name from AssetTable, so the query may list columns in any order, but every one
 * of the seventeen read here must be in its projection. The values go in a fixed order into the
 * Asset constructor, and the put resolver writes the same seventeen columns back.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.Cursor;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class AssetStorIOSQLiteGetResolver extends DefaultGetResolver<Asset> {
    @Override
    public Asset mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
        // getColumnIndex gives -1 for a column the cursor lacks, so a projection that leaves one
        // out breaks the read. For a SQL NULL value the result of these getters is left to the
        // cursor; only the note resolver checks isNull first.
        final long id = cursor.getLong(cursor.getColumnIndex(AssetTable.ID_COLUMN));
        final long categoryId = cursor.getLong(cursor.getColumnIndex(AssetTable.CATEGORY_ID_COLUMN));
        final String description = cursor.getString(cursor.getColumnIndex(AssetTable.DESCRIPTION_COLUMN));
        final long locationId = cursor.getLong(cursor.getColumnIndex(AssetTable.LOCATION_ID_COLUMN));
        final String modelNumber = cursor.getString(cursor.getColumnIndex(AssetTable.MODEL_NUMBER_COLUMN));
        final String serialNumber = cursor.getString(cursor.getColumnIndex(AssetTable.SERIAL_NUMBER_COLUMN));
        final String meterNumber = cursor.getString(cursor.getColumnIndex(AssetTable.METER_NUMBER_COLUMN));
        final long modifyDateUnix = cursor.getLong(cursor.getColumnIndex(AssetTable.MODIFY_DATE_UNIX_COLUMN));
        final String assetZoneDescription = cursor.getString(cursor.getColumnIndex(AssetTable.ASSET_ZONE_DESCRIPTION_COLUMN));
        final long assetZoneId = cursor.getLong(cursor.getColumnIndex(AssetTable.ASSET_ZONE_ID_COLUMN));
        final String assetGroupDescription = cursor.getString(cursor.getColumnIndex(AssetTable.ASSET_GROUP_DESCRIPTION_COLUMN));
        final long assetGroupId = cursor.getLong(cursor.getColumnIndex(AssetTable.ASSET_GROUP_ID_COLUMN));
        final String notes = cursor.getString(cursor.getColumnIndex(AssetTable.NOTES_COLUMN));
        final String locationDetails = cursor.getString(cursor.getColumnIndex(AssetTable.LOCATION_DETAILS_COLUMN));
        final int locationType = cursor.getInt(cursor.getColumnIndex(AssetTable.LOCATION_TYPE_COLUMN));
        final int status = cursor.getInt(cursor.getColumnIndex(AssetTable.STATUS_COLUMN));
        final long parent = cursor.getLong(cursor.getColumnIndex(AssetTable.PARENT_COLUMN));
        // Argument order must match the Asset constructor's parameter order: several neighbours
        // share a type, such as the long ids, so a swapped pair would still compile.
        return new Asset(id, categoryId, description, locationId, modelNumber, serialNumber, meterNumber, modifyDateUnix, assetZoneDescription, assetZoneId, assetGroupDescription, assetGroupId, notes, locationDetails, locationType, status, parent);
    }
}
