/*
 * Defines the DH_ASSET table: its name, one constant per column, and the statement that creates
 * it. The DailyHistoryAsset put, get and delete resolvers build all their queries from these
 * constants, so renaming a constant's value renames the column everywhere at once. createTable
 * must run before any resolver touches the table, and updateTable is where schema changes for
 * older databases would go.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.sqlite.SQLiteDatabase;

public final class DailyHistoryAssetTable {

    /**
     * Private constructor keeps the class a holder of constants and static helpers that is never
     * instantiated.
     */
    private DailyHistoryAssetTable() {
    }

    public static final String NAME = "DH_ASSET";

    /**
     * Declared INTEGER PRIMARY KEY in createTable, so it aliases SQLite's row id and is filled in
     * automatically when a NULL is inserted.
     */
    public static final String ID_COLUMN = "_DH_AST_ID";
    public static final String DAILY_HISTORY_ASSET_ID_COLUMN = "DH_AST_UID";
    public static final String CATEGORY_ID_COLUMN = "DH_ASC_UID_ASSET_CATEGORY";
    public static final String DESCRIPTION_COLUMN = "DH_AST_FULL_DESCRIPTION";
    public static final String LOCATION_ID_COLUMN = "DH_LOCATION_ID";
    public static final String MODEL_NUMBER_COLUMN = "DH_AST_MODEL_NUMBER";
    public static final String SERIAL_NUMBER_COLUMN = "DH_AST_SERIAL_NUMBER";
    public static final String METER_NUMBER_COLUMN = "DH_AST_METER_NUMBER";
    /**
     * The string value carries a doubled prefix; code refers only to the constant, so the value
     * must stay as is for existing databases.
     */
    public static final String MODIFY_DATE_UNIX_COLUMN = "DH_DH_AST_MODIFY_DATE";
    public static final String ASSET_ZONE_DESCRIPTION_COLUMN = "DH_AST_ZONE_DESCRIPTION";
    public static final String ASSET_ZONE_ID_COLUMN = "DH_AZN_UID_ASSET_ZONE";
    public static final String ASSET_GROUP_DESCRIPTION_COLUMN = "DH_AST_GROUP_DESCRIPTION";
    public static final String ASSET_GROUP_ID_COLUMN = "DH_AGL_UID_ASSET_GROUP";
    public static final String NOTES_COLUMN = "DH_AST_NOTES";
    public static final String LOCATION_DETAILS_COLUMN = "DH_AST_LOCATION_DETAIL";
    public static final String LOCATION_TYPE_COLUMN = "DH_AST_LOCATION_TYPE";
    public static final String STATUS_COLUMN = "DH_AZN_UID_ASSET_STATUS";
    public static final String PARENT_COLUMN = "DH_AST_PARENT_UID";


    /**
     * Creates the table with no NOT NULL or default constraints, so every column other than the
     * key accepts NULL. The statement has no IF NOT EXISTS, so it fails when the table already
     * exists and must run only on a fresh database.
     */
    public static void createTable(SQLiteDatabase database) {
        database.execSQL(
                "CREATE TABLE " + NAME + " (" +
                        ID_COLUMN + " INTEGER PRIMARY KEY,\n" +
                        DAILY_HISTORY_ASSET_ID_COLUMN + " INTEGER,\n" +
                        CATEGORY_ID_COLUMN + " INTEGER,\n" +
                        DESCRIPTION_COLUMN + " TEXT,\n" +
                        LOCATION_ID_COLUMN + " INTEGER,\n" +
                        MODEL_NUMBER_COLUMN + " TEXT,\n" +
                        SERIAL_NUMBER_COLUMN + " TEXT,\n" +
                        METER_NUMBER_COLUMN + " TEXT,\n" +
                        MODIFY_DATE_UNIX_COLUMN + " INTEGER,\n" +
                        ASSET_ZONE_DESCRIPTION_COLUMN + " TEXT,\n" +
                        ASSET_ZONE_ID_COLUMN + " INTEGER,\n" +
                        ASSET_GROUP_DESCRIPTION_COLUMN + " TEXT,\n" +
                        ASSET_GROUP_ID_COLUMN + " INTEGER,\n" +
                        NOTES_COLUMN + " TEXT,\n" +
                        LOCATION_DETAILS_COLUMN + " TEXT,\n" +
                        LOCATION_TYPE_COLUMN + " INTEGER,\n" +
                        STATUS_COLUMN + " INTEGER,\n" +
                        PARENT_COLUMN + " INTEGER" +
                        ");"
        );
    }

    /**
     * Leaves the table unchanged for every oldVersion; a column later added to createTable would
     * not reach databases created earlier unless this method alters them.
     */
    public static void updateTable(SQLiteDatabase database, int oldVersion) {
        // do nothing
    }
}
