/*
 * Holds the table and column names shared by the AreaLocation resolvers, and the SQL that creates
 * the table. It has only static members and a private constructor.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.sqlite.SQLiteDatabase;

public final class AreaLocationTable {
    private AreaLocationTable() {
    }

    public static final String NAME = "AREA_LKP";

    public static final String ID_COLUMN = "ARE_UID";
    public static final String DESCRIPTION_COLUMN = "ARE_DESCRIPTION";
    public static final String IS_ACTIVE_COLUMN = "ARE_IS_ACTIVE";

    /**
     * ARE_UID is declared INTEGER PRIMARY KEY, which SQLite uses as the rowid, and the active flag
     * is stored as INTEGER. The statement has no IF NOT EXISTS, so it fails if the table already
     * exists.
     */
    public static void createTable(SQLiteDatabase p_db) {
        p_db.execSQL("CREATE TABLE " + NAME + " (" +
                ID_COLUMN + " INTEGER PRIMARY KEY," + "\n" +
                DESCRIPTION_COLUMN + " TEXT," + "\n" +
                IS_ACTIVE_COLUMN + " INTEGER" +
                ");");
    }

    /**
     * Receives the previous schema version; its body is empty.
     */
    public static void updateTable(SQLiteDatabase p_db, int p_oldVersion) {
    }
}
