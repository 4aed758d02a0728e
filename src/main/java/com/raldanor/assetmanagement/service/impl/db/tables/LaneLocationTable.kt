/*
 * Keeps the lane table name and its uid and description columns as constants. It has no is-active
 * column.
 */
package com.raldanor.assetmanagement.service.impl.db.tables

object LaneLocationTable{
    const val TABLE = "LANE"
    const val UID = "LAN_UID"
    const val DESCRIPTION = "LAN_DESCRIPTION"
}
