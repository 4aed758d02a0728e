/*
 * Defines the ASSET_WORK_CATEGORY_LKP table and its three columns, and creates the table.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.sqlite.SQLiteDatabase;

public final class WorkCategoryTable {

    public static final String NAME = "ASSET_WORK_CATEGORY_LKP";

    public static final String ID_COLUMN = "WCT_UID";
    public static final String ACTIVE_COLUMN= "WCT_IS_ACTIVE";
    public static final String DESCRIPTION_COLUMN = "WCT_DESCRIPTION";

    private WorkCategoryTable() {
        // no instances
    }

    public static void createTable(SQLiteDatabase db) {
        // WCT_UID is INTEGER PRIMARY KEY, so it is SQLite's rowid. The active flag is stored as an
        // INTEGER.
        db.execSQL("CREATE TABLE " + NAME + " (" + ID_COLUMN + " INTEGER PRIMARY KEY,\n"
                + ACTIVE_COLUMN + " INTEGER,\n" +
                DESCRIPTION_COLUMN + " TEXT" + ");");
    }

    public static void updateTable(SQLiteDatabase db, int oldVersion) {
    }

}
