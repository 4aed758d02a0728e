/*
 * Names the ASSET_WORK_CATEGORY_LKP table (id, description, active state) and builds its CREATE
 * statement.
 */
package com.raldanor.assetmanagement.service.impl.db.tables

object WorkCategoryTable {
    const val TABLE = "ASSET_WORK_CATEGORY_LKP"
    const val COLUMN_ID = "WCT_UID"
    const val COLUMN_DESCRIPTION = "WCT_DESCRIPTION"
    const val COLUMN_IS_ACTIVE = "WCT_IS_ACTIVE"

    val createTableQuery : String
        get() {
            // WCT_UID has no autoincrement, so inserts supply it. The columns are created in a
            // different order from the constants.
            val TABLE_CREATE = "CREATE TABLE " + TABLE + "(" +
                    COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY, " +
                    COLUMN_IS_ACTIVE + " INTEGER, " +
                    COLUMN_DESCRIPTION + " TEXT" +
                    ");"
            return TABLE_CREATE;
        }
}
