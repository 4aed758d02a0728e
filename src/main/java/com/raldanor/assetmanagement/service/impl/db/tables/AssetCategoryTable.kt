/*
 * Names the asset category lookup table and its columns, and builds the SQL statement that creates
 * the table.
 */
package com.raldanor.assetmanagement.service.impl.db.tables

object AssetCategoryTable {
    const val TABLE = "ASSET_CATEGORY_LKP"
    const val COLUMN_ID = "ASC_UID"
    const val COLUMN_DESCRIPTION = "ASC_DESCRIPTION"
    const val COLUMN_IS_ACTIVE = "ASC_IS_ACTIVE"

    /**
     * The id is the only NOT NULL column, and it is the primary key. The is-active value is stored
     * as an INTEGER.
     */
    fun getCreateTableQuery() =
            "CREATE TABLE $TABLE(" +
                    "$COLUMN_ID INTEGER NOT NULL PRIMARY KEY, " +
                    "$COLUMN_IS_ACTIVE INTEGER, " +
                    "$COLUMN_DESCRIPTION TEXT);"

}
