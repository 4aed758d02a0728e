/*
 * Holds the escalation table's name and column names and creates the table; the Escalate resolvers
 * read the table through these constants.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.sqlite.SQLiteDatabase;

public final class EscalateTable {

    private EscalateTable() {
    }

    public static final String NAME = "escalation";

    public static final String ID_COLUMN = "ESC_UID";
    public static final String WORK_ORDER_ID_COLUMN = "ESC_WORK_ORDER";
    public static final String ASSIGNED_RESOURCE_COLUMN = "ESC_ASSIGNED_RES";
    public static final String REASON_COLUMN = "ESC_REASON";

    public static void createTable(SQLiteDatabase db) {
        // ESC_UID is INTEGER PRIMARY KEY, so it doubles as the SQLite row id and must be unique.
        // The statement fails if the table already exists.
        final String sql = "CREATE TABLE " + NAME + " ("
                + ID_COLUMN + " INTEGER PRIMARY KEY,\n"
                + WORK_ORDER_ID_COLUMN + " INTEGER,\n"
                + ASSIGNED_RESOURCE_COLUMN + " INTEGER,\n"
                + REASON_COLUMN + " TEXT);";
        db.execSQL(sql);
    }

    public static void updateTable(SQLiteDatabase db, int oldVersion) {

    }
}
