/*
 * Keeps the facility table name and its uid, description and is-active column names as constants.
 */
package com.raldanor.assetmanagement.service.impl.db.tables

object FacilityLocateionTable{
    const val TABLE = "FACILITY"
    const val UID = "FAC_UID"
    const val DESCRIPTION = "FAC_DESCRIPTION"
    const val IS_ACTIVE = "FAC_IS_ACTIVE"
}
