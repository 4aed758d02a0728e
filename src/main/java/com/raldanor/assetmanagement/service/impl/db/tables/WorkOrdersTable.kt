/*
 * Names the local work_orders table. It builds the CREATE statement for a new database and the
 * ALTER statement that brings an older schema up to version 9. Some column names match
 * OdcWorkOrdersTable, while others are lowercase. The column for status is literally named
 * COLUMN_STATUS.
 */
package com.raldanor.assetmanagement.service.impl.db.tables

object WorkOrdersTable {
    const val TABLE = "work_orders"
    const val COLUMN_ID = "_id"
    const val COLUMN_WORK_CATEGORY_ID = "work_category_id"
    const val COLUMN_ASSET_ID = "asset_id"
    const val COLUMN_RESOURCE_ID = "resource_id"
    const val COLUMN_PERFOMED_BY = "perfomed_by"
    const val COLUMN_DESCRIPTION = "work_orders_description"
    const val COLUMN_STATUS = "COLUMN_STATUS"
    const val COLUMN_MODIFY_DATE = "MRQ_MODIFY_DATE"
    const val COLUMN_COMPLETION_DATE = "COMPLETION_DATE"
    const val COLUMN_REQUESTED_DATE = "MRQ_REQUEST_DATE"
    const val COLUMN_START_DATE = "MRQ_START_DATE"

    val createTableQuery: String
        get() {
            // MRQ_START_DATE is already in a freshly created table, so running the version 9 ALTER
            // on top of it would try to add the column twice.
            var query: String = "CREATE TABLE $TABLE(" +
                    COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY, " +
                    COLUMN_DESCRIPTION + " TEXT, " +
                    COLUMN_WORK_CATEGORY_ID + " INTEGER, " +
                    COLUMN_ASSET_ID + " INTEGER, " +
                    COLUMN_RESOURCE_ID + " INTEGER, " +
                    COLUMN_PERFOMED_BY + " INTEGER, " +
                    COLUMN_MODIFY_DATE + " INTEGER, " +
                    COLUMN_STATUS + " INTEGER, " +
                    COLUMN_COMPLETION_DATE + " INTEGER, " +
                    COLUMN_REQUESTED_DATE + " INTEGER, " +
                    " $COLUMN_START_DATE INTEGER" +
                    ");"
            return query
        }

    // Returns null when the version step needs no schema change.
    fun getUpgradeTableQuery(oldVersion: Int, newVersion: Int): String? {
        var query: String? = null
        // For example, 8→9 and 5→9 yield the ALTER, while 8→10 and 9→9 yield null. Only a step
        // whose target is exactly 9 adds the column.
        if (oldVersion <= 8 && newVersion == 9) {
            // No default is given, so existing rows get null in the new column.
            query = "ALTER TABLE $TABLE ADD COLUMN $COLUMN_START_DATE INTEGER;"
        }
        return query
    }
}
