/*
 * Names the daily history asset table and builds its create statement. Each AssetsTable column has
 * a counterpart here under a DH_ name. A separate surrogate id is added, so the asset uid becomes
 * an ordinary column. Any column added to AssetsTable needs a matching column here for the history
 * copy to hold it.
 */
package com.raldanor.assetmanagement.service.impl.db.tables

object DailyHistoryAssetsTable {
    const val TABLE = "DH_ASSET"
    const val COLUMN_ID = "_DH_AST_ID"
    /**
     * Holds the uid of the asset the history row describes, which is the value AssetsTable keeps
     * as its own key.
     */
    const val COLUMN_AST_ID = "DH_AST_UID"
    const val COLUMN_DESCRIPTION = "DH_AST_FULL_DESCRIPTION"
    const val COLUMN_CATEGORY_ID = "DH_ASC_UID_ASSET_CATEGORY"
    /**
     * As in AssetsTable, this location id pairs with the location type column, because
     * LocationTable keys locations on both.
     */
    const val COLUMN_LOCATION_ID = "DH_LOCATION_ID"
    const val COLUMN_MODEL_NUMBER = "DH_AST_MODEL_NUMBER"
    const val COLUMN_METER_NUMBER = "DH_AST_METER_NUMBER"
    const val COLUMN_SERIAL_NUMBER = "DH_AST_SERIAL_NUMBER"
    const val COLUMN_ZONE_DESCRIPTION = "DH_AST_ZONE_DESCRIPTION"
    const val COLUMN_GROUP_DESCRIPTION = "DH_AST_GROUP_DESCRIPTION"
    /**
     * Queries should use this constant, since the stored name is not built by simply prefixing
     * AssetsTable's column name.
     */
    const val COLUMN_MODIFY_DATE = "DH_DH_AST_MODIFY_DATE"
    const val COLUMN_AST_NOTE = "DH_AST_NOTES"
    const val COLUMN_GROUP_ID = "DH_AGL_UID_ASSET_GROUP"
    const val COLUMN_ZONE_ID = "DH_AZN_UID_ASSET_ZONE"
    const val COLUMN_LOCATION_TYPE = "DH_AST_LOCATION_TYPE"
    const val COLUMN_LOCATION_DETAIL = "DH_AST_LOCATION_DETAIL"
    const val COLUMN_STATUS = "DH_AZN_UID_ASSET_STATUS"
    /**
     * The parent uid is TEXT here too, matching AssetsTable.
     */
    const val COLUMN_PARENT = "DH_AST_PARENT_UID"


    /**
     * The surrogate id autoincrements. The asset uid is neither unique nor required. Text columns
     * are TEXT as in AssetsTable.
     */
    fun getCreateTableQuery() =
            "CREATE TABLE $TABLE(" +
                    "$COLUMN_ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                    "$COLUMN_DESCRIPTION TEXT, " +
                    "$COLUMN_AST_ID INTEGER, " +
                    "$COLUMN_CATEGORY_ID INTEGER, " +
                    "$COLUMN_LOCATION_ID INTEGER, " +
                    "$COLUMN_MODEL_NUMBER TEXT," +
                    "$COLUMN_METER_NUMBER TEXT, " +
                    "$COLUMN_SERIAL_NUMBER TEXT, " +
                    "$COLUMN_ZONE_DESCRIPTION TEXT," +
                    "$COLUMN_GROUP_DESCRIPTION TEXT, " +
                    "$COLUMN_MODIFY_DATE INTEGER, " +
                    "$COLUMN_AST_NOTE TEXT, " +
                    "$COLUMN_GROUP_ID INTEGER, " +
                    "$COLUMN_ZONE_ID INTEGER, " +
                    "$COLUMN_LOCATION_TYPE INTEGER, " +
                    "$COLUMN_LOCATION_DETAIL TEXT, " +
                    "$COLUMN_STATUS INTEGER NULLABLE, " +
                    "$COLUMN_PARENT TEXT);"

}
