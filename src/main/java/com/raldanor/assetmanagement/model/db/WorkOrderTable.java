/*
 * Holds the work_orders table name and the real SQL names of its columns, which the work order
 * resolvers share, and creates the table. createTable must have run once on a database before
 * those resolvers can use it.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

public final class WorkOrderTable {

    public static final String NAME = "work_orders";

    /**
     * These values are the actual SQL identifiers. Renaming one changes newly created tables and
     * every resolver query, but it does not change tables that already exist.
     */
    public static final String ID_COLUMN = "_id";

    public static final String CATEGORY_ID_COLUMN = "work_category_id";

    public static final String ASSET_ID_COLUMN = "asset_id";

    public static final String DESCRIPTION_COLUMN = "work_orders_description";

    public static final String ASSIGNED_RESOURCE_ID_COLUMN = "resource_id";

    public static final String PERFOMED_BY_COLUMN = "perfomed_by";

    public static final String WORK_COMPLETED_COLUMN = "COMPLETION_DATE";

    public static final String WORK_REQUESTED_COLUMN = "MRQ_REQUEST_DATE";

    public static final String MODIFY_DATE_COLUMN = "MRQ_MODIFY_DATE";

    public static final String START_DATE_COLUMN = "MRQ_START_DATE";

    public static final String STATUS_COLUMN = "COLUMN_STATUS";

    private WorkOrderTable() {
        // No instances
    }

    public static void updateTable(@NonNull SQLiteDatabase db, int oldVersion) {
    }

    public static void createTable(@NonNull SQLiteDatabase db) {
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid alias, so an insert with a
        // NULL id gets a fresh unique value. The other columns have no constraints and accept
        // NULL.
        db.execSQL("CREATE TABLE " + NAME + " (" +
                ID_COLUMN + " INTEGER PRIMARY KEY,\n" +
                CATEGORY_ID_COLUMN + " INTEGER,\n" +
                ASSET_ID_COLUMN + " INTEGER,\n" +
                DESCRIPTION_COLUMN + " TEXT,\n" +
                ASSIGNED_RESOURCE_ID_COLUMN + " INTEGER,\n" +
                PERFOMED_BY_COLUMN + " INTEGER,\n" +
                WORK_COMPLETED_COLUMN + " INTEGER,\n" +
                WORK_REQUESTED_COLUMN + " INTEGER,\n" +
                MODIFY_DATE_COLUMN + " INTEGER,\n" +
                START_DATE_COLUMN + " INTEGER,\n" +
                STATUS_COLUMN + " INTEGER" +
                ");");
    }
}
