/*
 * Names the main asset table and its columns, and builds its create statement. The columns hold
 * descriptive text, the model, meter and serial numbers, category, group, zone and location
 * references, a modify date, a note, a status and a parent reference. DailyHistoryAssetsTable
 * repeats this layout under DH_ names, so the two should change together.
 */
package com.raldanor.assetmanagement.service.impl.db.tables

object AssetsTable {
    const val TABLE = "ASSET"
    const val COLUMN_ID = "AST_UID"
    const val COLUMN_DESCRIPTION = "AST_FULL_DESCRIPTION"
    const val COLUMN_CATEGORY_ID = "ASC_UID_ASSET_CATEGORY"
    /**
     * In LocationTable a location row is keyed by id and type together, so this id alone does not
     * pick out a single location row.
     */
    const val COLUMN_LOCATION_ID = "LOCATION_ID"
    const val COLUMN_MODEL_NUMBER = "AST_MODEL_NUMBER"
    const val COLUMN_METER_NUMBER = "AST_METER_NUMBER"
    const val COLUMN_SERIAL_NUMBER = "AST_SERIAL_NUMBER"
    const val COLUMN_ZONE_DESCRIPTION = "AST_ZONE_DESCRIPTION"
    const val COLUMN_GROUP_DESCRIPTION = "AST_GROUP_DESCRIPTION"
    /**
     * The modify date is stored as an INTEGER, while the model, meter and serial numbers and the
     * note are text.
     */
    const val COLUMN_MODIFY_DATE = "AST_MODIFY_DATE"
    const val COLUMN_AST_NOTE = "AST_NOTES"
    const val COLUMN_GROUP_ID = "AGL_UID_ASSET_GROUP"
    const val COLUMN_ZONE_ID = "AZN_UID_ASSET_ZONE"
    /**
     * Holds the location type as an INTEGER, beside the location id and a free-text location
     * detail.
     */
    const val COLUMN_LOCATION_TYPE = "AST_LOCATION_TYPE"
    const val COLUMN_LOCATION_DETAIL = "AST_LOCATION_DETAIL"
    const val COLUMN_STATUS = "AZN_UID_ASSET_STATUS"
    /**
     * The parent uid is declared TEXT here, while DailyHistoryRelatedAssetTable stores its parent
     * and child asset uids as INTEGER.
     */
    const val COLUMN_PARENT = "AST_PARENT_UID"


    /**
     * The asset id autoincrements. Model, meter and serial numbers are TEXT so that leading zeros
     * stay. No column other than the id is NOT NULL.
     */
    fun getCreateTableQuery() =
            "CREATE TABLE $TABLE(" +
                    "$COLUMN_ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                    "$COLUMN_DESCRIPTION TEXT, " +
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
