/*
 * Rebuilds a DeviceSettings from one IMAGE_RESOLUTION_MLKP cursor row. It reads the uid, image
 * height and width, the cellular download flag, the compression value and the top-locations count
 * by column name.
 */
package com.raldanor.assetmanagement.model;

import android.database.Cursor;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class DeviceSettingsStorIOSQLiteGetResolver extends DefaultGetResolver<DeviceSettings> {

    @Override
    public DeviceSettings mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
        // getColumnIndex returns -1 when a column is missing from the projection, and reading -1
        // throws, so queries mapped here must select all six columns.
        int uid = cursor.getInt(cursor.getColumnIndex(DeviceSettingsTable.UID_COLUMN));
        int imgHeight = cursor.getInt(cursor.getColumnIndex(DeviceSettingsTable.IMG_HEIGHT_COLUMN));
        int imgWidth = cursor.getInt(cursor.getColumnIndex(DeviceSettingsTable.IMG_WIDTH_COLUMN));
        // The flag is stored as an integer and only the value 1 yields true, so a stored 0 or any
        // other number reads back as false.
        boolean downloadOdcCellular =
                cursor.getInt(cursor.getColumnIndex(DeviceSettingsTable.DOWNLOAD_ODC_CELLULAR_COLUMN))
                        == 1;
        int imgCompression =
                cursor.getInt(cursor.getColumnIndex(DeviceSettingsTable.IMG_COMPRESSION_COLUMN));
        int topLocations =
                cursor.getInt(cursor.getColumnIndex(DeviceSettingsTable.TOP_LOCATIONS_COLUMN));

        return new DeviceSettings(uid, imgHeight, imgWidth, downloadOdcCellular,
                imgCompression, topLocations);
    }
}
