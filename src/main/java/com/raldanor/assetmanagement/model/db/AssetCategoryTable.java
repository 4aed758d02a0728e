/*
 * Defines the category table's name and columns for the AssetCategory resolvers, and the statement
 * that creates the table. It has only static members and a private constructor.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.sqlite.SQLiteDatabase;

public final class AssetCategoryTable {
    private AssetCategoryTable() {
    }

    public static final String NAME = "ASSET_CATEGORY_LKP";

    public static final String ID_COLUMN = "ASC_UID";
    public static final String ACTIVE_COLUMN = "ASC_IS_ACTIVE";
    public static final String DESCRIPTION_COLUMN = "ASC_DESCRIPTION";

    /**
     * The column order in this statement (id, active, description) has no effect on the resolvers,
     * because they look up every column by name. The statement fails if the table already exists.
     */
    public static void createTable(SQLiteDatabase p_db) {
        p_db.execSQL("CREATE TABLE " + NAME + " ("
                + ID_COLUMN + " INTEGER PRIMARY KEY," + "\n"
                + ACTIVE_COLUMN + " INTEGER," + "\n"
                + DESCRIPTION_COLUMN + " TEXT"
                + ");");
    }

    /**
     * Takes the old schema version, but its body is empty.
     */
    public static void updateTable(SQLiteDatabase p_db, int p_oldVersion) {
    }
}
