/*
 * Defines the DH_ASSET_REL table name, its six column names and the statement that creates it,
 * used by the DailyHistoryRelatedAsset resolvers for every query.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.sqlite.SQLiteDatabase;

public final class DailyHistoryRelatedAssetTable {

    private DailyHistoryRelatedAssetTable() {
    }

    public static final String NAME = "DH_ASSET_REL";

    /**
     * INTEGER PRIMARY KEY, so SQLite fills it in when a NULL is inserted.
     */
    public static final String UID_COLUMN = "DH_ASR_UID";
    public static final String PARENT_COLUMN = "DH_AST_UID_PARENT_ASSET";
    public static final String CHILD_COLUMN = "DH_AST_UID_CHILD_ASSET";
    public static final String START_DATE_COLUMN = "DH_ASR_START_DATE";
    public static final String END_DATE_COLUMN = "DH_ASR_END_DATE";
    public static final String MODIFY_DATE_COLUMN = "DH_ASR_MODIFY_DATE";


    /**
     * No NOT NULL constraints and no IF NOT EXISTS: every non-key column accepts NULL, and the
     * call fails if the table already exists.
     */
    public static void createTable(SQLiteDatabase database) {
        database.execSQL(
                "CREATE TABLE " + NAME + " (" +
                        UID_COLUMN + " INTEGER PRIMARY KEY,\n" +
                        PARENT_COLUMN + " INTEGER,\n" +
                        CHILD_COLUMN + " INTEGER,\n" +
                        START_DATE_COLUMN + " INTEGER,\n" +
                        END_DATE_COLUMN + " INTEGER,\n" +
                        MODIFY_DATE_COLUMN + " INTEGER" +
                        ");"
        );
    }

    /**
     * Makes no change for any oldVersion, so databases created earlier keep their original
     * columns.
     */
    public static void updateTable(SQLiteDatabase database, int oldVersion) {
        // do nothing
    }
}
