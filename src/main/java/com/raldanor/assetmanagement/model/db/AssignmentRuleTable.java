/*
 * Declares the table name and the nine column names for assignment rules, plus the SQL that
 * creates the table. The get and put resolvers read and write through these same constants, so a
 * changed name takes effect in both.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.sqlite.SQLiteDatabase;

public final class AssignmentRuleTable {

    /**
     * Private constructor; only the static members are used.
     */
    private AssignmentRuleTable() {
    }

    public static final String NAME = "ASSET_MRQ_ASSIGNMENT_VIEW";

    public static final String ID_COLUMN = "ZAW_UID";
    public static final String MODIFY_DATE_COLUMN = "ZAW_MODIFY_DATE";
    public static final String ASSET_UID_COLUMN = "AST_UID_ASSET";
    public static final String WORK_CATEGORY_ID_COLUMN = "WCT_UID_WORK_CATEGORY";
    public static final String GROUP_ASSIGNEE_COLUMN = "STF_UID_GROUP_ASSIGNEE";
    public static final String ZONE_ASSIGNEE_COLUMN = "STF_UID_ZONE_ASSIGNEE";
    public static final String ASSET_ASSIGNEE_COLUMN = "STF_UID_ASSET_ASSIGNEE";
    public static final String STAFF_ID_COLUMN = "STF_UID_RESOURCE";
    public static final String RULE_LEVEL_COLUMN = "ZAW_RULE_LEVEL";

    /**
     * Plain CREATE TABLE, so call it once, on a database that does not yet hold this table; a
     * repeat makes execSQL throw.
     */
    public static void createTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE " + NAME + " ("
                + ID_COLUMN + " INTEGER PRIMARY KEY,\n"
                + MODIFY_DATE_COLUMN + " INTEGER,\n"
                + ASSET_UID_COLUMN + " INTEGER,\n"
                + WORK_CATEGORY_ID_COLUMN + " INTEGER,\n"
                + GROUP_ASSIGNEE_COLUMN + " INTEGER,\n"
                + ZONE_ASSIGNEE_COLUMN + " INTEGER,\n"
                + ASSET_ASSIGNEE_COLUMN + " INTEGER,\n"
                + STAFF_ID_COLUMN + " INTEGER,\n"
                + RULE_LEVEL_COLUMN + " TEXT"
                + ");");
    }

    public static void updateTable(SQLiteDatabase database, int oldVersion) {
    }

}
