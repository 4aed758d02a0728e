/*
 * Names the daily history copy of the asset notes table and builds its create statement, using DH_
 * column names.
 */
package com.raldanor.assetmanagement.service.impl.db.tables

object DailyHistoryAssetNotesTable {
    const val TABLE = "DH_ASSET_NOTES"
    const val COLUMN_ID = "DH_AN_ID"
    const val COLUMN_ASSET_ID = "DH_asset_id"
    const val COLUMN_DESCRIPTION = "DH_asset_notes_description"
    const val COLUMN_DATE = "DH_asset_notes_date"

    /**
     * This is the same layout as AssetNotesTable. The id is a plain INTEGER PRIMARY KEY without
     * AUTOINCREMENT, and the date is also kept as TEXT.
     */
    fun getCreateTableQuery() =
            "CREATE TABLE $TABLE(" +
                    "$COLUMN_ID INTEGER NOT NULL PRIMARY KEY, " +
                    "$COLUMN_ASSET_ID INTEGER, " +
                    "$COLUMN_DESCRIPTION TEXT, " +
                    "$COLUMN_DATE TEXT);"

}
