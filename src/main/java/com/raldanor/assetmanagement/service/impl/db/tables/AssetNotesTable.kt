/*
 * Names the asset notes table and its columns, and builds its create statement. Each note row
 * carries the asset id it belongs to.
 */
package com.raldanor.assetmanagement.service.impl.db.tables

object AssetNotesTable {
    const val TABLE = "asset_notes"
    const val COLUMN_ID = "_id"
    const val COLUMN_ASSET_ID = "asset_id"
    const val COLUMN_DESCRIPTION = "asset_notes_description"
    const val COLUMN_DATE = "asset_notes_date"

    /**
     * The date is declared TEXT, not INTEGER, so note dates are kept as strings. The statement
     * declares no foreign key on asset_id.
     */
    fun getCreateTableQuery() =
             "CREATE TABLE $TABLE(" +
                    "$COLUMN_ID INTEGER NOT NULL PRIMARY KEY, " +
                    "$COLUMN_ASSET_ID INTEGER, " +
                    "$COLUMN_DESCRIPTION TEXT, " +
                    "$COLUMN_DATE TEXT);"

}
