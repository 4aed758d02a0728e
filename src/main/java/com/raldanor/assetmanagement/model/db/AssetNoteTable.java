/*
 * Names the notes table and its columns for the AssetNote resolvers, and creates the table. Its
 * names are lowercase and use _id, unlike the uppercase lookup tables in this package.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.sqlite.SQLiteDatabase;

public final class AssetNoteTable {
    private AssetNoteTable() {
    }

    public static final String NAME = "asset_notes";

    public static final String ID_COLUMN = "_id";
    public static final String DESCRIPTION_COLUMN = "asset_notes_description";
    public static final String ASSET_ID_COLUMN = "asset_id";
    public static final String DATE_COLUMN = "asset_notes_date";

    /**
     * _id is INTEGER PRIMARY KEY, so SQLite uses it as the rowid. The asset id is a plain INTEGER
     * column with no foreign key, and the date is stored as TEXT. The statement fails if the table
     * already exists.
     */
    public static void createTable(SQLiteDatabase p_db) {
        p_db.execSQL("CREATE TABLE " + NAME + " (" +
                ID_COLUMN + " INTEGER PRIMARY KEY," + "\n" +
                DESCRIPTION_COLUMN + " TEXT," + "\n" +
                ASSET_ID_COLUMN + " INTEGER," + "\n" +
                DATE_COLUMN + " TEXT" +
                ");");
    }

    /**
     * Receives the previous schema version; no statement runs for any version.
     */
    public static void updateTable(SQLiteDatabase p_db, int p_oldVersion) {
    }
}
