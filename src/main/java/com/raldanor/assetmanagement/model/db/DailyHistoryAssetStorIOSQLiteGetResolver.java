/*
 * Turns the current row of a cursor over the DH_ASSET table into a DailyHistoryAsset. Each column
 * is located by name through the DailyHistoryAssetTable constants, so the cursor must include
 * every one of them. Only three columns are read as nullable Longs; all others become primitives
 * or Strings. The values are then passed in one constructor call whose argument order must match
 * the DailyHistoryAsset constructor.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.Cursor;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class DailyHistoryAssetStorIOSQLiteGetResolver extends DefaultGetResolver<DailyHistoryAsset> {
    @Override
    public DailyHistoryAsset mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
        // The primary key is checked for NULL first so that a missing id stays null instead of
        // turning into a number. The column index is looked up twice here, once for the check and
        // once for the read.
        Long id = cursor.isNull(cursor.getColumnIndex(DailyHistoryAssetTable.ID_COLUMN)) ?
                null : cursor.getLong(cursor.getColumnIndex(DailyHistoryAssetTable.ID_COLUMN));

        // This and the other primitive reads have no null check, so a NULL stored in the column
        // cannot come back as null. A caller that needs to tell "absent" from a real value would
        // have to change the field to a Long and add an isNull check as done for the id.
        long dailyHistoryAssetId = cursor.getLong(
                cursor.getColumnIndex(DailyHistoryAssetTable.DAILY_HISTORY_ASSET_ID_COLUMN));

        long categoryId = cursor.getLong(cursor.getColumnIndex(DailyHistoryAssetTable.CATEGORY_ID_COLUMN));

        // String columns need no null check because the cursor returns null for a NULL text value.
        String description = cursor.getString(cursor.getColumnIndex(DailyHistoryAssetTable.DESCRIPTION_COLUMN));

        long locationId = cursor.getLong(cursor.getColumnIndex(DailyHistoryAssetTable.LOCATION_ID_COLUMN));

        String modelNumber = cursor.getString(cursor.getColumnIndex(DailyHistoryAssetTable.MODEL_NUMBER_COLUMN));

        String serialNumber = cursor.getString(cursor.getColumnIndex(DailyHistoryAssetTable.SERIAL_NUMBER_COLUMN));

        String meterNumber = cursor.getString(cursor.getColumnIndex(DailyHistoryAssetTable.METER_NUMBER_COLUMN));
        // The value lands in the constructor's modifyDate parameter, while the put resolver writes
        // it back from getModifyDateUnix(); both use MODIFY_DATE_UNIX_COLUMN.
        long modifyDate = cursor.getLong(cursor.getColumnIndex(DailyHistoryAssetTable.MODIFY_DATE_UNIX_COLUMN));

        String assetZoneDescription = cursor.getString(
                cursor.getColumnIndex(DailyHistoryAssetTable.ASSET_ZONE_DESCRIPTION_COLUMN));

        // The zone and group ids are the only foreign-key-like columns read as nullable, matching
        // the null checks used for the id.
        Long assetZoneId = cursor.isNull(cursor.getColumnIndex(DailyHistoryAssetTable.ASSET_ZONE_ID_COLUMN)) ?
                null : cursor.getLong(cursor.getColumnIndex(DailyHistoryAssetTable.ASSET_ZONE_ID_COLUMN));

        String assetGroupDescription = cursor.getString(
                cursor.getColumnIndex(DailyHistoryAssetTable.ASSET_GROUP_DESCRIPTION_COLUMN));

        Long assetGroupId = cursor.isNull(cursor.getColumnIndex(DailyHistoryAssetTable.ASSET_GROUP_ID_COLUMN)) ?
                null : cursor.getLong(cursor.getColumnIndex(DailyHistoryAssetTable.ASSET_GROUP_ID_COLUMN));

        String notes = cursor.getString(cursor.getColumnIndex(DailyHistoryAssetTable.NOTES_COLUMN));

        String locationDetails = cursor.getString(cursor.getColumnIndex(DailyHistoryAssetTable.LOCATION_DETAILS_COLUMN));

        // Location type and status are read with getInt, so only values that fit in an int
        // round-trip intact.
        int locationType = cursor.getInt(cursor.getColumnIndex(DailyHistoryAssetTable.LOCATION_TYPE_COLUMN));

        int status = cursor.getInt(cursor.getColumnIndex(DailyHistoryAssetTable.STATUS_COLUMN));
        long parent = cursor.getLong(cursor.getColumnIndex(DailyHistoryAssetTable.PARENT_COLUMN));

        // Arguments are positional: swapping two values of the same type, such as two longs, would
        // compile but store data in the wrong fields.
        return new DailyHistoryAsset(id, dailyHistoryAssetId, categoryId, description, locationId,
                                     modelNumber, serialNumber, meterNumber, modifyDate, assetZoneDescription,
                                     assetZoneId, assetGroupDescription, assetGroupId, notes, locationDetails,
                                     locationType, status, parent);
    }
}
