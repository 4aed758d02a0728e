/*
 * Keeps the area lookup table name and its column names as constants, and builds no create
 * statement.
 */
package com.raldanor.assetmanagement.service.impl.db.tables

object AreaLocationTable{
    const val TABLE = "AREA_LKP"
    const val UID = "ARE_UID"
    const val DESCRIPTION = "ARE_DESCRIPTION"
    const val IS_ACTIVE = "ARE_IS_ACTIVE"
}
