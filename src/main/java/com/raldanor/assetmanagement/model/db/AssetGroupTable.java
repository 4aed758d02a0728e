/*
 * Names the group table and its columns for the AssetGroup resolvers, and creates the table. It
 * has only static members and a private constructor.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.sqlite.SQLiteDatabase;

public final class AssetGroupTable {
    private AssetGroupTable() {
    }

    public static final String NAME = "ASSET_GROUP_LKP";

    public static final String ID_COLUMN = "AGL_UID";
    public static final String DESCRIPTION_COLUMN = "AGL_DESCRIPTION";
    public static final String IS_ACTIVE_COLUMN = "AGL_IS_ACTIVE";

    /**
     * AGL_UID is INTEGER PRIMARY KEY, so SQLite uses it as the rowid; the active flag is an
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
     * Receives the previous schema version; nothing is executed for any version.
     */
    public static void updateTable(SQLiteDatabase p_db, int p_oldVersion) {
    }
}
