/*
 * Declares the location table, its columns and its creation statement; the Location resolvers use
 * these constants.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.sqlite.SQLiteDatabase;

public final class LocationTable {

    private LocationTable() {
    }

    public static final String NAME = "location";

    public static final String ID_COLUMN = "CLM_UID";
    public static final String DESCRIPTION_COLUMN = "CLM_DESCRIPTION";
    public static final String LOCATION_TYPE_COLUMN = "LOCATION_TYPE";
    public static final String LOCATION_DETAILS_COLUMN = "location_details";
    public static final String IS_ACTIVE_COLUMN = "CLM_IS_ACTIVE";

    public static void createTable(SQLiteDatabase db) {
        // The primary key spans CLM_UID and LOCATION_TYPE, so an id needs to be unique only within
        // one location type. For example, id 3 of type 1 and id 3 of type 2 are two separate rows.
        final String sql = "CREATE TABLE " + NAME + " ("
                + ID_COLUMN + " INTEGER,\n"
                + DESCRIPTION_COLUMN + " TEXT,\n"
                + LOCATION_TYPE_COLUMN + " INTEGER,\n"
                + LOCATION_DETAILS_COLUMN + " TEXT,\n"
                + IS_ACTIVE_COLUMN + " INTEGER,\n"
                + "PRIMARY KEY("+ID_COLUMN+", "+LOCATION_TYPE_COLUMN+"));";
        db.execSQL(sql);
    }

    public static void updateTable(SQLiteDatabase db, int oldVersion) {

    }
}
