/*
 * Names the daily history table of parent-child asset relations and builds its create statement.
 * Each row links a parent asset uid to a child asset uid and records start, end and modify dates.
 */
package com.raldanor.assetmanagement.service.impl.db.tables

object DailyHistoryRelatedAssetTable {
    const val TABLE = "DH_ASSET_REL"
    const val COLUMN_ASSET_REL_UID = "DH_ASR_UID"
    const val COLUMN_ASSET_PARENT = "DH_AST_UID_PARENT_ASSET"
    const val COLUMN_ASSET_CHILD = "DH_AST_UID_CHILD_ASSET"
    const val COLUMN_REL_START_DATE = "DH_ASR_START_DATE"
    const val COLUMN_REL_END_DATE = "DH_ASR_END_DATE"
    const val COLUMN_MODIFY_DATE = "DH_ASR_MODIFY_DATE"

    /**
     * The relation uid is the key. Parent, child and all dates are INTEGER. The end date is
     * declared NULLABLE, and no column except the key is NOT NULL.
     */
    fun getCreateTableQuery() =
            "CREATE TABLE $TABLE(" +
                    "$COLUMN_ASSET_REL_UID INTEGER NOT NULL PRIMARY KEY, " +
                    "$COLUMN_ASSET_PARENT INTEGER, " +
                    "$COLUMN_ASSET_CHILD INTEGER, " +
                    "$COLUMN_REL_START_DATE INTEGER, " +
                    "$COLUMN_REL_END_DATE INTEGER NULLABLE, " +
                    "$COLUMN_MODIFY_DATE INTEGER);"

}
