/*
 * Holds the STAFF_RESOURCE_MLKP table and column names that the MobileUser resolvers share, and
 * the SQL that creates the table. All members are static.
 */
package com.raldanor.assetmanagement.model;

import android.database.sqlite.SQLiteDatabase;

public final class MobileUserTable {

    public static final String NAME = "STAFF_RESOURCE_MLKP";

    public static final String ID_COLUMN = "STF_UID";
    public static final String DESCRIPTION_COLUMN = "STF_CODE";
    public static final String USERNAME_COLUMN = "STF_DESCRIPTION";
    public static final String IS_ACTIVE_COLUMN = "STF_IS_ACTIVE";

    private MobileUserTable() {}

    public static void createTable(SQLiteDatabase db) {
        // STF_UID is an INTEGER PRIMARY KEY and aliases the rowid, so a user inserted with a null
        // id is numbered by SQLite, and inserting an existing id fails.
        db.execSQL("CREATE TABLE " + MobileUserTable.NAME + " ("
                + ID_COLUMN + " INTEGER PRIMARY KEY,\n"
                + DESCRIPTION_COLUMN + " TEXT,\n"
                + USERNAME_COLUMN + " TEXT,\n"
                + IS_ACTIVE_COLUMN + " INTEGER"
                + ");");
    }

    public static void updateTable(SQLiteDatabase db, int oldVersion) {}
}
