/*
 * Names the CON_LOCATION_MLKP table. Its uid and description column names are the same as
 * LocationTable's CLM_ columns.
 */
package com.raldanor.assetmanagement.service.impl.db.tables

object CitationLocationTable{
    const val TABLE = "CON_LOCATION_MLKP"
    const val UID = "CLM_UID"
    const val DESCRIPTION = "CLM_DESCRIPTION"
    const val IS_ACTIVE = "CLM_IS_ACTIVE"
}
