/*
 * Defines the citation-location table name, its three columns and the SQL that creates it; the
 * resolvers use these constants for every query and column lookup.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.sqlite.SQLiteDatabase;

public final class CitationLocationTable {

    private CitationLocationTable() {
    }

    public static final String NAME = "CON_LOCATION_MLKP";

    public static final String ID_COLUMN = "CLM_UID";
    public static final String DESCRIPTION_COLUMN = "CLM_DESCRIPTION";
    public static final String IS_ACTIVE_COLUMN = "CLM_IS_ACTIVE";

    /**
     * CREATE TABLE without IF NOT EXISTS, so this runs once, on a database lacking the table.
     */
    public static void createTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE " + NAME + " ("
                + ID_COLUMN + " INTEGER PRIMARY KEY,\n"
                + DESCRIPTION_COLUMN + " TEXT,\n"
                + IS_ACTIVE_COLUMN + " INTEGER"
                + ");");
    }

    public static void updateTable(SQLiteDatabase database, int oldVersion) {
    }

}
