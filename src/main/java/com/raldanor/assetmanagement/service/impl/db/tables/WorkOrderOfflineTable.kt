/*
 * Names the WORK_ORDERS_OFFLINE table and builds its CREATE statement. Each row ties a work-order
 * id and GUID to a type, a transaction status and an optional escalation note.
 */
package com.raldanor.assetmanagement.service.impl.db.tables

object WorkOrderOfflineTable {
    const val TABLE = "WORK_ORDERS_OFFLINE"
    const val COLUMN_WO_TR_UID = "WO_TR_UID_OFFLINE"
    const val COLUMN_WO_UID_GUID = "WO_UID_OFFLINE_GUID"
    const val COLUMN_WO_UID = "WO_UID_OFFLINE"
    const val COLUMN_WO_TYPE = "WO_TYPE"
    const val COLUMN_WO_TRANSACTION_STATUS = "WO_TR_STATUS"
    const val COLUMN_WO_NOTE = "WO_ESCALATE_NOTE"

    val createTableQuery : String
        get() {
            // The AUTOINCREMENT key lets the database assign WO_TR_UID_OFFLINE when an insert
            // leaves it out. WO_UID_OFFLINE and the escalation note have no NOT NULL, so both may
            // be null.
            var query: String = "CREATE TABLE " + TABLE + "(" + COLUMN_WO_TR_UID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUMN_WO_UID_GUID + " TEXT, " +
                    COLUMN_WO_UID + " INTEGER, " +
                    COLUMN_WO_TYPE + " INTEGER, " +
                    COLUMN_WO_TRANSACTION_STATUS + " INTEGER, " +
                    COLUMN_WO_NOTE + " TEXT NULLABLE" +
                    ");"
            return query
        }
}
