/*
 * Defines the ASSET_MAINT_REQUEST table name and its eleven column names, and creates the table.
 * The OdcWorkOrder resolvers build their queries and read cursors through these constants.
 * Renaming a column's string therefore changes the created schema and every lookup together, but
 * an already created table keeps its old column names.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.sqlite.SQLiteDatabase;

public final class OdcWorkOrderTable {

    public static final String NAME = "ASSET_MAINT_REQUEST";

    public static final String ID_COLUMN = "MRQ_UID";
    public static final String CATEGORY_ID_COLUMN = "WCT_UID_WORK_CATEGORY";
    public static final String ASSET_ID_COLUMN = "AST_UID_ASSET";
    public static final String DESCRIPTION_COLUMN = "MRQ_DESCRIPTION";
    public static final String ASSIGNED_RESOURCE_ID_COLUMN = "STF_UID_ASSIGNED_RESOURCE";
    public static final String PERFOMED_BY_COLUMN = "STF_UID_REQUESTING_USER";
    public static final String START_DATE_COLUMN = "MRQ_START_DATE";
    public static final String REQUEST_DATE_COLUMN = "MRQ_REQUEST_DATE";
    public static final String MODIFY_DATE_COLUMN = "MRQ_MODIFY_DATE";
    public static final String IS_COMPLETE_COLUMN = "MRS_UID_REQUEST_STATUS";
    public static final String COMPLETED_DATE_COLUMN = "MRQ_END_DATE";

    private OdcWorkOrderTable(){
        //no instance
    }

    public static void createTable(SQLiteDatabase db){
        // MRQ_UID is declared INTEGER PRIMARY KEY, which SQLite uses as the rowid, so it is
        // unique. The date columns are INTEGER, which matches the getLong reads in the get
        // resolver.
        db.execSQL("CREATE TABLE " + NAME + " (" + ID_COLUMN + " INTEGER PRIMARY KEY,\n"
                + CATEGORY_ID_COLUMN + " INTEGER,\n"
                + ASSET_ID_COLUMN + " INTEGER,\n"
                + DESCRIPTION_COLUMN + " TEXT,\n"
                + ASSIGNED_RESOURCE_ID_COLUMN + " INTEGER,\n"
                + PERFOMED_BY_COLUMN + " INTEGER,\n"
                + START_DATE_COLUMN + " INTEGER,\n"
                + REQUEST_DATE_COLUMN + " INTEGER,\n"
                + MODIFY_DATE_COLUMN + " INTEGER,\n"
                + IS_COMPLETE_COLUMN + " INTEGER,\n"
                + COMPLETED_DATE_COLUMN + " INTEGER"
                + ");");
    }

    /**
     * Empty for every old version, so any schema change would need code here.
     */
    public static void updateTable(SQLiteDatabase db, int oldVersion) {
        // no update for now

    }
}
