/*
 * Holds the NOTE table's name and the real SQL names of its columns, which the note resolvers use
 * for queries and cursor reads. It also creates the table. createTable must have run on a database
 * before the resolvers can read or write notes there.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

public final class WorkOrderNoteTable {

    /**
     * These values are the actual SQL identifiers. Changing one changes the DDL and every resolver
     * query together, but it does not change tables that were already created under the old name.
     */
    public static final String NAME = "NOTE";

    public static final String ID_COLUMN = "NOT_UID";

    public static final String DESCRIPTION_COLUMN = "NOT_DESCRIPTION";

    public static final String WORK_ORDER_ID_COLUMN = "MRQ_UID_ASSET_MAINT_REQUEST";

    public static final String TERMINAL_ID_COLUMN = "terminal_id";

    public static final String OPERATOR_ID_COLUMN = "operator_id";

    public static final String TIME_STAMP_UNIX_COLUMN = "time_stamp";

    public static final String ATTACH_PATH_COLUMN = "attachment";

    public static final String MODIFY_DATE_COLUMN = "NOT_MODIFY_DATE";

    public static final String ATTACHMENT_COLUMN = "DOC_UID_DOCUMENT";

    public static final String TYPE_COLUMN = "NTL_DESCRIPTION";

    private WorkOrderNoteTable() {
        // No instances
    }

    public static void updateTable(@NonNull SQLiteDatabase db, int oldVersion) {
    }

    public static void createTable(@NonNull SQLiteDatabase db) {
        // Declaring the id as INTEGER PRIMARY KEY makes it SQLite's rowid alias, so a NULL id on
        // insert gets a fresh unique value. No other column has a constraint, so any of them may
        // hold NULL.
        db.execSQL("CREATE TABLE " + NAME + " (" +
                ID_COLUMN + " INTEGER PRIMARY KEY,\n" +
                DESCRIPTION_COLUMN + " TEXT,\n" +
                WORK_ORDER_ID_COLUMN + " INTEGER,\n" +
                TERMINAL_ID_COLUMN + " INTEGER,\n" +
                OPERATOR_ID_COLUMN + " INTEGER,\n" +
                TIME_STAMP_UNIX_COLUMN + " INTEGER,\n" +
                ATTACH_PATH_COLUMN + " TEXT,\n" +
                MODIFY_DATE_COLUMN + " INTEGER,\n" +
                ATTACHMENT_COLUMN + " INTEGER,\n" +
                TYPE_COLUMN + " TEXT" +
                ");");
    }
}
