/*
 * Names the daily history work order table, builds its create statement, and gives the ALTER
 * statement used when the database is upgraded to version 9. A new install gets every column from
 * the create statement, including the start date. An older database gets the start date only from
 * the upgrade statement.
 */
package com.raldanor.assetmanagement.service.impl.db.tables

object DailyHistoryWorkOrderTable {
    const val TABLE = "DH_WORK_ORDERS"
    const val COLUMN_ID = "_DH_WO_ID"
    const val COLUMN_DESCRIPTION = "DH_WORK_ORDERS_DESCRIPTION"
    /**
     * This is the work order's own id, which is separate from the table's key in COLUMN_ID.
     */
    const val COLUMN_WO_ID = "DH_WORK_ORDER_ID"
    const val COLUMN_WORK_CATEGORY_ID = "DH_WORK_CATEGORY_ID"
    const val COLUMN_ASSET_ID = "DH_ASSET_ID"
    const val COLUMN_RESOURCE_ID = "DH_RESOURCE_ID"
    const val COLUMN_PERFORMED_BY = "DH_PERFORMED_BY"
    const val COLUMN_MODIFY_DATE = "DH_MRQ_MODIFY_DATE"
    const val COLUMN_STATUS = "DH_COLUMN_STATUS"
    const val COLUMN_COMPLETION_DATE = "DH_COMPLETION_DATE"
    const val COLUMN_REQUESTED_DATE = "DH_MRQ_REQUEST_DATE"
    /**
     * This column also appears in the upgrade statement, so a new install and an upgraded database
     * end up with the same columns.
     */
    const val COLUMN_START_DATE = "DH_MRQ_START_DATE"

    fun getCreateTableQuery() = "CREATE TABLE $TABLE(" +
            "$COLUMN_ID INTEGER NOT NULL PRIMARY KEY, " +
            "$COLUMN_DESCRIPTION TEXT, " +
            "$COLUMN_WO_ID INTEGER, " +
            "$COLUMN_WORK_CATEGORY_ID INTEGER, " +
            "$COLUMN_ASSET_ID INTEGER, " +
            "$COLUMN_RESOURCE_ID INTEGER, " +
            "$COLUMN_PERFORMED_BY INTEGER, " +
            "$COLUMN_MODIFY_DATE INTEGER, " +
            "$COLUMN_STATUS INTEGER, " +
            "$COLUMN_COMPLETION_DATE INTEGER, " +
            "$COLUMN_REQUESTED_DATE INTEGER, " +
            "$COLUMN_START_DATE INTEGER);"

    /**
     * The method returns null when no statement applies, and callers must handle that. For
     * example, (8, 9) and (5, 9) return the ALTER statement, while (9, 10) and (8, 10) return
     * null.
     */
    fun getUpgradeTableQuery(oldVersion: Int, newVersion: Int) =
            when {
                // The check needs newVersion to be exactly 9, so a jump straight from 8 to 10 gets
                // no statement from here.
                oldVersion <= 8 && newVersion == 9 ->
                    "ALTER TABLE $TABLE ADD COLUMN $COLUMN_START_DATE INTEGER;"
                else -> null
            }

}
