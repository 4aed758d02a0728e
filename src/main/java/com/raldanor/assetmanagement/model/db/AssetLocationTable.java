/*
 * Holds the asset location table's name and columns, shared by the AssetLocation resolvers, and
 * the SQL that creates the table. It has only static members and a private constructor.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.sqlite.SQLiteDatabase;

public final class AssetLocationTable {
    private AssetLocationTable() {
    }

    public static final String NAME = "ASSET_LOCATION_LKP";

    public static final String ID_COLUMN = "AEL_UID";
    public static final String DESCRIPTION_COLUMN = "AEL_DESCRIPTION";
    public static final String IS_ACTIVE_COLUMN = "AEL_IS_ACTIVE";

    /**
     * AEL_UID is INTEGER PRIMARY KEY, which SQLite treats as the rowid, and the active flag is an
     * INTEGER column. The statement fails if the table already exists.
     */
    public static void createTable(SQLiteDatabase p_db) {
        p_db.execSQL("CREATE TABLE " + NAME + " (" +
                ID_COLUMN + " INTEGER PRIMARY KEY," + "\n" +
                DESCRIPTION_COLUMN + " TEXT," + "\n" +
                IS_ACTIVE_COLUMN + " INTEGER" +
                ");");
    }

    /**
     * Gets the old schema version; its body is empty.
     */
    public static void updateTable(SQLiteDatabase p_db, int p_oldVersion) {
    }
}
