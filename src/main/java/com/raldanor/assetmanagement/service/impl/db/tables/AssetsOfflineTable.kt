/*
 * Names the table that holds asset transactions made offline and builds its create statement. Each
 * row pairs an asset uid with a transaction uid, a transaction GUID, a type and a status.
 */
package com.raldanor.assetmanagement.service.impl.db.tables

object AssetsOfflineTable {
    const val TABLE = "ASSET_OFFLINE"
    const val COLUMN_ASSET_UID = "AST_UID_OFFLINE"
    const val COLUMN_ASSET_TR_UID = "AST_TR_UID_OFFLINE"
    const val COLUMN_ASSET_TYPE = "AST_TYPE"
    const val COLUMN_ASSET_TR_GUID = "AST_TR_GUID_OFFLINE"
    const val COLUMN_ASSET_TRANSACTION_STATUS = "AST_TR_STATUS"


    /**
     * The autoincrementing transaction uid is the key, so one asset uid can appear in many rows.
     * The asset uid is the only column declared NOT NULL.
     */
    fun getCreateTableQuery() =
            "CREATE TABLE $TABLE(" +
                    "$COLUMN_ASSET_TR_UID INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "$COLUMN_ASSET_TR_GUID TEXT, " +
                    "$COLUMN_ASSET_UID INTEGER NOT NULL, " +
                    "$COLUMN_ASSET_TYPE INTEGER, " +
                    "$COLUMN_ASSET_TRANSACTION_STATUS INTEGER);"
}
