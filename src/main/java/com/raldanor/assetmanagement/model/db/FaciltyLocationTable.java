/*
 * Names the FACILITY table and its columns and creates the table; the FaciltyLocation resolvers
 * use these constants for table and column names.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.sqlite.SQLiteDatabase;

public final class FaciltyLocationTable {

    private FaciltyLocationTable() {
    }

    public static final String NAME = "FACILITY";

    public static final String ID_COLUMN = "FAC_UID";
    public static final String DESCRIPTION_COLUMN = "FAC_DESCRIPTION";
    public static final String IS_ACTIVE_COLUMN = "FAC_IS_ACTIVE";

    public static void createTable(SQLiteDatabase db) {
        // FAC_UID is declared INTEGER PRIMARY KEY and so serves as the row id, which means two
        // facilities cannot share an id.
        final String sql = "CREATE TABLE " + NAME + " ("
                + ID_COLUMN + " INTEGER PRIMARY KEY,\n"
                + DESCRIPTION_COLUMN + " TEXT,\n"
                + IS_ACTIVE_COLUMN + " INTEGER);";
        db.execSQL(sql);
    }

    public static void updateTable(SQLiteDatabase db, int oldVersion) {

    }
}
