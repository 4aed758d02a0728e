/*
 * Names the asset group lookup table and its columns, and builds the SQL statement that creates
 * the table.
 */
package com.raldanor.assetmanagement.service.impl.db.tables

object AssetGroupTable {
    const val TABLE = "ASSET_GROUP_LKP"
    const val COLUMN_ID = "AGL_UID"
    const val COLUMN_DESCRIPTION = "AGL_DESCRIPTION"
    const val COLUMN_IS_ACTIVE = "AGL_IS_ACTIVE"

    /**
     * This is the same shape as the category table, but description comes before is-active. That
     * order only sets the column order of the created table.
     */
    fun getCreateTableQuery() =
             "CREATE TABLE $TABLE(" +
                    "$COLUMN_ID INTEGER NOT NULL PRIMARY KEY, " +
                    "$COLUMN_DESCRIPTION TEXT, " +
                    "$COLUMN_IS_ACTIVE INTEGER);"

}
