/*
 * Keeps the asset location lookup table name and its column names as constants, and builds no
 * create statement.
 */
package com.raldanor.assetmanagement.service.impl.db.tables

object AssetLocationTable {
    const val TABLE = "ASSET_LOCATION_LKP"
    const val UID = "AEL_UID"
    const val DESCRIPTION = "AEL_DESCRIPTION"
    const val IS_ACTIVE = "AEL_IS_ACTIVE"
}
