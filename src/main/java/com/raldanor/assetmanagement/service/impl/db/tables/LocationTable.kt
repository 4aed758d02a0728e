/*
 * Names the location table and builds its create statement. A location is identified by its id
 * together with its location type, so the same id can be reused under different types.
 */
package com.raldanor.assetmanagement.service.impl.db.tables

object LocationTable {

    const val TABLE = "location"
    const val COLUMN_ID = "CLM_UID"
    const val COLUMN_DESCRIPTION = "CLM_DESCRIPTION"
    const val COLUMN_LOCATION_DETAILS = "location_details"
    const val COLUMN_CODE = "CLM_CODE"
    const val COLUMN_IS_ACTIVE = "CLM_IS_ACTIVE"
    const val COLUMN_LOCATION_TYPE_ID = "LOCATION_TYPE"


    /**
     * The key is (CLM_UID, LOCATION_TYPE), so id 5 with type 1 and id 5 with type 2 are two
     * separate rows, while inserting 5 with type 1 twice breaks the key. Both key columns are NOT
     * NULL.
     */
    fun getCreateTableQuery() =
             "CREATE TABLE $TABLE(" +
                    "$COLUMN_ID INTEGER NOT NULL, " +
                    "$COLUMN_LOCATION_TYPE_ID INTEGER NOT NULL, " +
                    "$COLUMN_DESCRIPTION TEXT, " +
                    "$COLUMN_LOCATION_DETAILS TEXT, " +
                    "$COLUMN_CODE TEXT, " +
                    "$COLUMN_IS_ACTIVE INTEGER, " +
                    "PRIMARY KEY ($COLUMN_ID, $COLUMN_LOCATION_TYPE_ID));"

}
