/*
 * Names the location type table and builds its create statement. Each row is just an id and a
 * description.
 */
package com.raldanor.assetmanagement.service.impl.db.tables

object LocationTypeTable {
    const val TABLE = "location_type"
    const val COLUMN_ID = "_id"
    const val COLUMN_DESCRIPTION = "location_type_description"

    /**
     * The id is the INTEGER primary key. The description may be null.
     */
    fun getCreateTableQuery() =
            "CREATE TABLE $TABLE(" +
                    "$COLUMN_ID INTEGER NOT NULL PRIMARY KEY, " +
                    "$COLUMN_DESCRIPTION TEXT);"

}
