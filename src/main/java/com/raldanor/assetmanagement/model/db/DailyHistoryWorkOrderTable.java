/*
 * Defines the name and columns of the DH_WORK_ORDERS SQLite table and the statement that creates
 * it, so other code can refer to the table through these constants instead of literal strings.
 * createTable must run on a database that lacks the table, because CREATE TABLE without IF NOT
 * EXISTS fails when the table already exists.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.sqlite.SQLiteDatabase;

public final class DailyHistoryWorkOrderTable {
    private DailyHistoryWorkOrderTable() {
    }

    public static final String NAME = "DH_WORK_ORDERS";

    /**
     * This column is declared INTEGER PRIMARY KEY below, so SQLite uses it as the row id and fills
     * it in when an insert leaves it NULL.
     */
    public static final String ID_COLUMN = "_DH_WO_ID";
    public static final String WORK_ORDER_ID_COLUMN = "DH_WORK_ORDER_ID";
    public static final String CATEGORY_ID_COLUMN = "DH_WORK_CATEGORY_ID";
    public static final String ASSET_ID_COLUMN = "DH_ASSET_ID";
    public static final String DESCRIPTION_COLUMN = "DH_WORK_ORDERS_DESCRIPTION";
    public static final String ASSIGNED_RESOURCE_ID_COLUMN = "DH_RESOURCE_ID";    // Assigned Resource ID
    public static final String PERFOMED_BY_COLUMN = "DH_PERFORMED_BY";
    /**
     * The completion, request, start and modify date columns are all declared INTEGER, so each
     * date is stored as a number, not as text.
     */
    public static final String WORK_COMPLETED_COLUMN = "DH_COMPLETION_DATE";
    public static final String WORK_REQUESTED_COLUMN = "DH_MRQ_REQUEST_DATE";
    public static final String START_DATE_COLUMN = "DH_MRQ_START_DATE";
    public static final String MODIFY_DATE_COLUMN = "DH_MRQ_MODIFY_DATE";
    public static final String STATUS_COLUMN = "DH_COLUMN_STATUS";

    public static void createTable(SQLiteDatabase db) {
        final String sql = "CREATE TABLE " + NAME + " ("
                + ID_COLUMN + " INTEGER PRIMARY KEY,\n"
                + WORK_ORDER_ID_COLUMN + " INTEGER,\n"
                + CATEGORY_ID_COLUMN + " INTEGER,\n"
                + ASSET_ID_COLUMN + " INTEGER,\n"
                + DESCRIPTION_COLUMN + " TEXT,\n"
                + ASSIGNED_RESOURCE_ID_COLUMN + " INTEGER,\n"
                + PERFOMED_BY_COLUMN + " INTEGER,\n"
                + WORK_COMPLETED_COLUMN + " INTEGER,\n"
                + WORK_REQUESTED_COLUMN + " INTEGER,\n"
                + START_DATE_COLUMN + " INTEGER,\n"
                + MODIFY_DATE_COLUMN + " INTEGER,\n"
                + STATUS_COLUMN + " INTEGER);";
        db.execSQL(sql);
    }

    public static void updateTable(SQLiteDatabase db, int oldVersion) {

    }
}
