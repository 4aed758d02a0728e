/*
 * Holds the NOTE table's name and column names, and creates that table. The work-order column
 * holds a number that links a note to an ASSET_MAINT_REQUEST row.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.sqlite.SQLiteDatabase;

public final class MaintenanceReqNoteTable {

    public static final String NAME = "NOTE";

    public static final String ID_COLUMN = "NOT_UID";
    public static final String DESCRIPTION_COLUMN = "NOT_DESCRIPTION";
    /**
     * No foreign key is declared, so SQLite does not check that the linked request row exists.
     */
    public static final String WORK_ORDER_ID_COLUMN = "MRQ_UID_ASSET_MAINT_REQUEST";

    private MaintenanceReqNoteTable() {
        // no instances
    }

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + NAME + " (" + ID_COLUMN + " INTEGER PRIMARY KEY,\n" +
                WORK_ORDER_ID_COLUMN + " INTEGER,\n" +
                DESCRIPTION_COLUMN + " TEXT" + ");");
    }

    /**
     * Empty, so an upgrade from any older version leaves this table unchanged.
     */
    public static void updateTable(SQLiteDatabase db, int oldVersion) {
    }

}
