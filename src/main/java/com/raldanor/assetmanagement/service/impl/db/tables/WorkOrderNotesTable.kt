/*
 * Names the NOTE table for work-order notes and builds its CREATE statement. A note points at its
 * work order through MRQ_UID_ASSET_MAINT_REQUEST and at a document through DOC_UID_DOCUMENT.
 */
package com.raldanor.assetmanagement.service.impl.db.tables

object WorkOrderNotesTable {
    const val TABLE = "NOTE"

    const val COLUMN_ID = "NOT_UID"
    /**
     * Links the note to a work order's MRQ_UID.
     */
    const val COLUMN_WORK_ORDER_ID = "MRQ_UID_ASSET_MAINT_REQUEST"
    const val COLUMN_DESCRIPTION = "NOT_DESCRIPTION"
    /**
     * terminal_id, operator_id, time_stamp and attachment use lowercase names, unlike the other
     * columns.
     */
    const val COLUMN_TERMINAL_ID = "terminal_id"
    const val COLUMN_OPERATOR_ID = "operator_id"
    const val COLUMN_TIME_STAMP = "time_stamp"
    const val COLUMN_ATTACH = "attachment"
    const val COLUMN_TYPE = "NTL_DESCRIPTION"
    const val COLUMN_DOCUMENT = "DOC_UID_DOCUMENT"
    const val COLUMN_MODIFY_DATE = "NOT_MODIFY_DATE"

    val createTableQuery : String
        get() {
            // NOT_UID must be supplied and is the only NOT NULL column. The time stamp and modify
            // date are stored as INTEGER, and the attachment as TEXT.
            val TABLE_CREATE = "CREATE TABLE " + TABLE + "(" +
                    COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY, " +
                    COLUMN_WORK_ORDER_ID + " INTEGER, " +
                    COLUMN_DESCRIPTION + " TEXT, " +
                    COLUMN_TERMINAL_ID + " INTEGER, " +
                    COLUMN_OPERATOR_ID + " INTEGER, " +
                    COLUMN_TIME_STAMP + " INTEGER, " +
                    COLUMN_ATTACH + " TEXT, " +
                    COLUMN_TYPE + " INTEGER, " +
                    COLUMN_DOCUMENT + " INTEGER, " +
                    COLUMN_MODIFY_DATE + " INTEGER" +
                    ");"
            return TABLE_CREATE;
        }
}
