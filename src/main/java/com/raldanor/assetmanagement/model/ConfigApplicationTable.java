/*
 * Holds the CONFIG_APPLICATION table and column names that the ConfigApplication resolvers share,
 * plus the SQL that creates the table. The private constructor keeps it static-only.
 */
package com.raldanor.assetmanagement.model;

import android.database.sqlite.SQLiteDatabase;

public final class ConfigApplicationTable {

    public static final String NAME = "CONFIG_APPLICATION";

    public static final String UID_COLUMN = "CAP_UID";
    public static final String NAME_COLUMN = "CAP_NAME";
    public static final String DATA_TYPE_COLUMN = "CAP_VALUE_DATA_TYPE";
    public static final String VALUE_COLUMN = "CAP_VALUE";


    private ConfigApplicationTable() {

    }

    public static void createTable(SQLiteDatabase db) {
        // CAP_UID is an INTEGER PRIMARY KEY, so SQLite uses it as the rowid: duplicate uids are
        // rejected, and a NULL uid is given a fresh number on insert.
        db.execSQL("CREATE TABLE " + ConfigApplicationTable.NAME + " ("
                + UID_COLUMN + " INTEGER PRIMARY KEY,\n"
                + NAME_COLUMN + " TEXT,\n"
                + DATA_TYPE_COLUMN + " TEXT,\n"
                + VALUE_COLUMN + " TEXT"
                + ");");
    }

    public static void updateTable(SQLiteDatabase db, int oldVersion) {

    }
}
