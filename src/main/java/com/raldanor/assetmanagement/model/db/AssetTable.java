/*
 * Holds the name and column names of the asset table and the SQL that creates it. The get and put
 * resolvers share these constants, so renaming one here changes the column both read and write.
 * createTable builds one CREATE TABLE statement from the same constants and gives each column an
 * INTEGER or TEXT type.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.sqlite.SQLiteDatabase;

public final class AssetTable {

    /**
     * Private constructor, because the class only serves static constants and methods.
     */
    private AssetTable() {
    }

    public static final String NAME = "ASSET";

    /**
     * Primary key of the table; update queries match rows on it.
     */
    public static final String ID_COLUMN = "AST_UID";
    public static final String CATEGORY_ID_COLUMN = "ASC_UID_ASSET_CATEGORY";
    public static final String DESCRIPTION_COLUMN = "AST_FULL_DESCRIPTION";
    public static final String LOCATION_ID_COLUMN = "LOCATION_ID";
    public static final String MODEL_NUMBER_COLUMN = "AST_MODEL_NUMBER";
    public static final String SERIAL_NUMBER_COLUMN = "AST_SERIAL_NUMBER";
    public static final String METER_NUMBER_COLUMN = "AST_METER_NUMBER";
    public static final String MODIFY_DATE_UNIX_COLUMN = "AST_MODIFY_DATE";
    public static final String ASSET_ZONE_DESCRIPTION_COLUMN = "AST_ZONE_DESCRIPTION";
    public static final String ASSET_ZONE_ID_COLUMN = "AZN_UID_ASSET_ZONE";
    public static final String ASSET_GROUP_DESCRIPTION_COLUMN = "AST_GROUP_DESCRIPTION";
    public static final String ASSET_GROUP_ID_COLUMN = "AGL_UID_ASSET_GROUP";
    public static final String NOTES_COLUMN = "AST_NOTES";
    public static final String LOCATION_DETAILS_COLUMN = "AST_LOCATION_DETAIL";
    public static final String LOCATION_TYPE_COLUMN = "AST_LOCATION_TYPE";
    public static final String STATUS_COLUMN = "AZN_UID_ASSET_STATUS";
    public static final String PARENT_COLUMN = "AST_PARENT_UID";

    /**
     * Runs a plain CREATE TABLE without IF NOT EXISTS, so it must run only on a database that
     * lacks the table; a second call makes SQLite reject the statement and execSQL throw.
     */
    public static void createTable(SQLiteDatabase database) {
        // The id column is declared INTEGER PRIMARY KEY, which makes it SQLite's rowid alias, so a
        // row inserted with a NULL id is given a new unique value.
        database.execSQL("CREATE TABLE " + NAME + " ("
                + ID_COLUMN + " INTEGER PRIMARY KEY,\n"
                + CATEGORY_ID_COLUMN + " INTEGER,\n"
                + DESCRIPTION_COLUMN + " TEXT,\n"
                + LOCATION_ID_COLUMN + " INTEGER,\n"
                + MODEL_NUMBER_COLUMN + " TEXT,\n"
                + SERIAL_NUMBER_COLUMN + " TEXT,\n"
                + METER_NUMBER_COLUMN + " TEXT,\n"
                + MODIFY_DATE_UNIX_COLUMN + " INTEGER,\n"
                + ASSET_ZONE_DESCRIPTION_COLUMN + " TEXT,\n"
                + ASSET_ZONE_ID_COLUMN + " INTEGER,\n"
                + ASSET_GROUP_DESCRIPTION_COLUMN + " TEXT,\n"
                + ASSET_GROUP_ID_COLUMN + " INTEGER,\n"
                + NOTES_COLUMN + " TEXT,\n"
                + LOCATION_DETAILS_COLUMN + " TEXT,\n"
                + LOCATION_TYPE_COLUMN + " INTEGER,\n"
                + STATUS_COLUMN + " INTEGER,\n"
                + PARENT_COLUMN + " INTEGER"
                + ");");
    }

    public static void updateTable(SQLiteDatabase database, int oldVersion) {
    }
}
