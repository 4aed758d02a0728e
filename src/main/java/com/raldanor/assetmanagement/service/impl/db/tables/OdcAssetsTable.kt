/*
 * Holds asset column names with no table name of their own, plus a nested set of names for the
 * ASSET_LOCATION table.
 */
package com.raldanor.assetmanagement.service.impl.db.tables

object OdcAssetsTable {
    const val COLUMN_DATE_DEACTIVATED = "AST_DATE_DEACTIVATED";
    const val COLUMN_CITATION_LOCATION_UID = "CLM_UID_CON_LOCATION"

    /**
     * Holds ASSET_LOCATION's table and column names, linking an asset to a lane, area and
     * facility; no CREATE statement is kept for this table.
     */
    object LocationTable {
        const val TABLE = "ASSET_LOCATION";
        const val COLUMN_ASSET_LOCATION_ID          = "AEL_UID_LOCATION";
        const val COLUMN_ASSET_ID                   = "AST_UID_ASSET";
        const val COLUMN_LANE_ID                    = "LAN_UID_LANE";
        const val COLUMN_AREA_ID                    = "ARE_UID_AREA";
        const val COLUMN_FACILITY_ID                = "FAC_UID_FACILITY";
    }
}
