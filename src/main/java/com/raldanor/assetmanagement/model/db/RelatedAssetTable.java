/*
 * Defines the ASSET_REL table and its six column names, and creates the table. The RelatedAsset
 * resolvers read and write its rows through these constants.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.sqlite.SQLiteDatabase;

public final class RelatedAssetTable {
    public static final String NAME = "ASSET_REL";

    public static final String UID_COLUMN = "ASR_UID";
    public static final String PARENT_COLUMN = "AST_UID_PARENT_ASSET";
    public static final String CHILD_COLUMN = "AST_UID_CHILD_ASSET";
    public static final String START_DATE_COLUMN = "ASR_START_DATE";
    public static final String END_DATE_COLUMN = "ASR_END_DATE";
    public static final String MODIFY_DATE_COLUMN = "ASR_MODIFY_DATE";

    private RelatedAssetTable() {
        // no instances
    }

    public static void createTable(SQLiteDatabase db) {
        // ASR_UID is INTEGER PRIMARY KEY, so SQLite uses it as the rowid. No other column is NOT
        // NULL, and the get resolver checks three columns for NULL.
        db.execSQL("CREATE TABLE " + NAME + " (" + UID_COLUMN + " INTEGER PRIMARY KEY,\n"
                + PARENT_COLUMN + " INTEGER,\n"
                + CHILD_COLUMN + " INTEGER,\n"
                + START_DATE_COLUMN + " INTEGER,\n"
                + END_DATE_COLUMN + " INTEGER,\n"
                + MODIFY_DATE_COLUMN + " INTEGER"
                + ");");
    }

    /**
     * Empty, so no old version changes this table.
     */
    public static void updateTable(SQLiteDatabase db, int oldVersion) {

    }
}
