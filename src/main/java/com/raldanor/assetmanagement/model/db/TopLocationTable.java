/*
 * Defines the TOP_LOCATIONS table and its four columns, and creates the table used by the
 * TopLocation resolvers.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.sqlite.SQLiteDatabase;

public final class TopLocationTable {
    public static final String NAME = "TOP_LOCATIONS";

    public static final String LOCATION_COLUMN = "TOP_LOCATION_ID";
    public static final String LOCATIONTYPE_COLUMN = "TOP_LOCATION_TYPE_ID";
    public static final String CLICKS_COLUMN = "TOP_LOCATION_CLICKS";
    public static final String USER_ID_COLUMN = "TOP_LOCATION_USER";

    private TopLocationTable(){
        //no instances
    }

    public static void createTable(SQLiteDatabase db){
        // TOP_LOCATION_ID alone is the primary key, so the table holds one row per location id,
        // whatever the user column says.
        db.execSQL("CREATE TABLE " + NAME + " (" + LOCATION_COLUMN + " INTEGER PRIMARY KEY,\n"
                + LOCATIONTYPE_COLUMN + " INTEGER,\n"
                + CLICKS_COLUMN + " INTEGER,\n"
                + USER_ID_COLUMN + " INTEGER"
                + ");");
    }

    public static void updateTable(SQLiteDatabase db, int oldVersion){
    }
}
