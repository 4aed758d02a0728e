/*
 * Defines the table of daily asset notes, its four columns and the SQL that creates it; the
 * resolvers take table and column names from these constants.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.sqlite.SQLiteDatabase;

public final class DailyHistoryAssetNoteTable {

    private DailyHistoryAssetNoteTable() {
    }

    public static final String NAME = "DH_ASSET_NOTES";

    public static final String ID_COLUMN = "DH_AN_ID";
    public static final String DESCRIPTION_COLUMN = "DH_asset_notes_description";
    public static final String ASSET_ID_COLUMN = "DH_asset_id";
    public static final String DATE_COLUMN = "DH_asset_notes_date";

    public static void createTable(SQLiteDatabase database) {
        // Plain CREATE TABLE, so it runs once per database. As INTEGER PRIMARY KEY the id column
        // aliases SQLite's rowid, so a row inserted with a NULL id gets a new unique value.
        database.execSQL("CREATE TABLE " + NAME + " ("
                + ID_COLUMN + " INTEGER PRIMARY KEY,\n"
                + DESCRIPTION_COLUMN + " TEXT,\n"
                + ASSET_ID_COLUMN + " INTEGER,\n"
                + DATE_COLUMN + " TEXT"
                + ");");
    }

    public static void updateTable(SQLiteDatabase database, int oldVersion) {
    }
}
