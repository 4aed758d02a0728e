/*
 * Names the WORK_ORDERS_NOTE_OFFLINE table and builds its CREATE statement. Each row ties a note
 * id to a GUID, a type and a transaction status.
 */
package com.raldanor.assetmanagement.service.impl.db.tables

object WorkOrderNoteOfflineTable {
    const val TABLE = "WORK_ORDERS_NOTE_OFFLINE"
    const val COLUMN_WO_NOTE_UID = "WO_NOTE_UID_OFFLINE"
    const val COLUMN_WO_TR_OFFLINE = "WO_NOTE_TR_UID_OFFLINE"
    const val COLUMN_WO_OFFLINE_GUID = "WO_NOTE_UID_OFFLINE_GUID"
    /**
     * This WO_TYPE column is separate from the one in WorkOrderOfflineTable; it is a column of its
     * own table.
     */
    const val COLUMN_WO_NOTE_TYPE = "WO_TYPE"
    const val COLUMN_WO_NOTE_TRANSACTION_STATUS = "WO_NOTE_TR_STATUS"

    val createTableQuery: String
        get() {
            // The key is WO_NOTE_TR_UID_OFFLINE, declared without AUTOINCREMENT, unlike
            // WorkOrderOfflineTable. WO_NOTE_UID_OFFLINE has no NOT NULL here, so it may be null.
            var query: String = "CREATE TABLE " + TABLE + "(" +
                    COLUMN_WO_TR_OFFLINE + " INTEGER PRIMARY KEY, " +
                    COLUMN_WO_OFFLINE_GUID + " TEXT, " +
                    COLUMN_WO_NOTE_UID + " INTEGER,  " +
                    COLUMN_WO_NOTE_TYPE + " INTEGER, " +
                    COLUMN_WO_NOTE_TRANSACTION_STATUS + " INTEGER" +
                    ");"
            return query
        }
}
