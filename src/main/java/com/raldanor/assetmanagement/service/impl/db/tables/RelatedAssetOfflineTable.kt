/*
 * Names the ASSET_REL_OFFLINE table and its columns and builds its CREATE statement from those
 * same constants. Each row pairs an ASR_UID_OFFLINE id with a GUID, a type and a transaction
 * status.
 */
package com.raldanor.assetmanagement.service.impl.db.tables

object RelatedAssetOfflineTable {
    const val TABLE = "ASSET_REL_OFFLINE"
    const val COLUMN_ASSET_REL_TR_UID = "ASR_TR_UID_OFFLINE"
    const val COLUMN_ASSET_REL_UID = "ASR_UID_OFFLINE"
    const val COLUMN_ASSET_REL_GUID = "ASR_GUID_OFFLINE"
    const val COLUMN_ASSET_REL_TYPE = "ASR_TYPE"
    const val COLUMN_ASSET_REL_TRANSACTION_STATUS = "ASR_TR_STATUS"

    val createTableQuery: String
        get() {
            // The autoincrement key lets several rows with the same ASR_UID_OFFLINE exist side by
            // side. That id column is NOT NULL, while GUID, type and status may be null. The
            // string is rebuilt on each read.
            return "CREATE TABLE " + RelatedAssetOfflineTable.TABLE + "(" +
                    RelatedAssetOfflineTable.COLUMN_ASSET_REL_TR_UID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                    RelatedAssetOfflineTable.COLUMN_ASSET_REL_GUID + " TEXT, " +
                    RelatedAssetOfflineTable.COLUMN_ASSET_REL_UID + " INTEGER NOT NULL, " +
                    RelatedAssetOfflineTable.COLUMN_ASSET_REL_TYPE + " INTEGER, " +
                    RelatedAssetOfflineTable.COLUMN_ASSET_REL_TRANSACTION_STATUS + " INTEGER" +
                    ");"
        }
}
