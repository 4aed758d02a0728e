package com.raldanor.assetmanagement.service.impl.db.tables

/**
 * Each escalation row links a work order to a resource and stores the reason as text.
 */
object EscalationTable {
    const val TABLE = "escalation"
    const val COLUMN_ID = "ESC_UID"
    const val COLUMN_WORK_ORDER_ID = "ESC_WORK_ORDER"
    const val COLUMN_ASSIGNED_RESOURCE = "ESC_ASSIGNED_RES"
    const val COLUMN_REASON = "ESC_REASON"

    /**
     * The id autoincrements, and the other columns may be null.
     */
    fun getCreateTableQuery() =
            "CREATE TABLE $TABLE(" +
                    "$COLUMN_ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                    "$COLUMN_WORK_ORDER_ID INTEGER, " +
                    "$COLUMN_ASSIGNED_RESOURCE INTEGER, " +
                    "$COLUMN_REASON TEXT);"

}
