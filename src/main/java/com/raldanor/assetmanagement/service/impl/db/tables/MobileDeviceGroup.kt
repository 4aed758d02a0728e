/*
 * Names the mobile device group table and builds its create statement. Each group has a
 * description, code, is-active value and app uid.
 */
package com.raldanor.assetmanagement.service.impl.db.tables

object MobileDeviceGroup {
    const val TABLE = "mobile_device_group"
    const val COLUMN_ID = "MDG_UID"
    const val COLUMN_DESCRIPTION = "MDG_DESCRIPTION"
    const val COLUMN_CODE = "MDG_CODE"
    const val COLUMN_IS_ACTIVE = "MDG_IS_ACTIVE"
    const val COLUMN_UID_APP = "MDA_UID_APP"

    /**
     * The code is declared INTEGER here, unlike LocationTable, which keeps its code as TEXT. Only
     * the id is NOT NULL, and the app uid has no constraint.
     */
    fun getCreateTableQuery() =
            "CREATE TABLE $TABLE(" +
                    "$COLUMN_ID INTEGER NOT NULL PRIMARY KEY, " +
                    "$COLUMN_DESCRIPTION TEXT, " +
                    "$COLUMN_CODE INTEGER, " +
                    "$COLUMN_IS_ACTIVE INTEGER, " +
                    "$COLUMN_UID_APP INTEGER);"

}
