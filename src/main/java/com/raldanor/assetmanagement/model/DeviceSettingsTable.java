/*
 * Holds the IMAGE_RESOLUTION_MLKP table and column names used by the DeviceSettings resolvers, and
 * creates the table. All members are static, and the private constructor blocks instances.
 */
package com.raldanor.assetmanagement.model;

import android.database.sqlite.SQLiteDatabase;

public final class DeviceSettingsTable {

    public static final String NAME = "IMAGE_RESOLUTION_MLKP";

    public static final String UID_COLUMN = "IRL_UID";
    public static final String IMG_HEIGHT_COLUMN = "IRL_RES_HEIGHT";
    public static final String IMG_WIDTH_COLUMN = "IRL_RES_WIDTH";
    public static final String DOWNLOAD_ODC_CELLULAR_COLUMN = "MAM_DL_ODC_CELL";
    public static final String IMG_COMPRESSION_COLUMN = "MAM_IMG_COMPRESSION";
    public static final String TOP_LOCATIONS_COLUMN = "MAM_TOP_LOCATIONS";

    private DeviceSettingsTable() {

    }

    public static void createTable(SQLiteDatabase db) {
        // All six columns are INTEGER. IRL_UID is the INTEGER PRIMARY KEY, so SQLite treats it as
        // the rowid: a duplicate uid fails on insert, and a NULL uid gets the next free number.
        db.execSQL("CREATE TABLE " + DeviceSettingsTable.NAME + " ("
                + UID_COLUMN + " INTEGER PRIMARY KEY,\n"
                + IMG_HEIGHT_COLUMN + " INTEGER,\n"
                + IMG_WIDTH_COLUMN + " INTEGER,\n"
                + DOWNLOAD_ODC_CELLULAR_COLUMN + " INTEGER,\n"
                + IMG_COMPRESSION_COLUMN + " INTEGER,\n"
                + TOP_LOCATIONS_COLUMN + " INTEGER"
                + ");");
    }

    public static void updateTable(SQLiteDatabase db, int oldVersion) {

    }
}
