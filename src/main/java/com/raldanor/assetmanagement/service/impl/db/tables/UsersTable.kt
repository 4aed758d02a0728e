/*
 * Names the STAFF_RESOURCE_MLKP staff table and builds its CREATE statement from the column
 * constants.
 */
package com.raldanor.assetmanagement.service.impl.db.tables

object UsersTable {
    const val TABLE = "STAFF_RESOURCE_MLKP"
    const val COLUMN_ID = "STF_UID"
    /**
     * This constant holds STF_CODE, and COLUMN_USERNAME below holds STF_DESCRIPTION, so reads
     * through these constants get those columns.
     */
    const val COLUMN_DESCRIPTION = "STF_CODE"
    const val COLUMN_USERNAME = "STF_DESCRIPTION"
    const val COLUMN_IS_ACTIVE = "STF_IS_ACTIVE"

    val createTableQuery : String
        get() {
            // STF_UID must be supplied on insert. The active state is stored as INTEGER.
            val TABLE_CREATE = "CREATE TABLE " + TABLE + "(" +
                    COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY, " +
                    COLUMN_DESCRIPTION + " TEXT, " +
                    COLUMN_USERNAME + " TEXT,  " +
                    COLUMN_IS_ACTIVE + " INTEGER" +
                    ");"
            return TABLE_CREATE;
        }
}
