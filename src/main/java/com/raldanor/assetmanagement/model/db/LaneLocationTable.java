/*
 * Declares the LANE table, its two columns and the statement that creates it; the LaneLocation
 * resolvers use these constants.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.sqlite.SQLiteDatabase;

public final class LaneLocationTable {

    private LaneLocationTable() {
    }

    public static final String NAME = "LANE";

    public static final String ID_COLUMN = "LAN_UID";
    public static final String DESCRIPTION_COLUMN = "LAN_DESCRIPTION";

    public static void createTable(SQLiteDatabase db) {
        // Fails if LANE already exists, since the statement has no IF NOT EXISTS.
        final String sql = "CREATE TABLE " + NAME + " ("
                + ID_COLUMN + " INTEGER PRIMARY KEY,\n"
                + DESCRIPTION_COLUMN + " TEXT);";
        db.execSQL(sql);
    }

    public static void updateTable(SQLiteDatabase db, int oldVersion) {

    }
}
