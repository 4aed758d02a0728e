/*
 * Names a configuration table of name and value rows. Each row also stores the data type of its
 * value. The object holds constants only.
 */
package com.raldanor.assetmanagement.service.impl.db.tables

object ConfigApplicationTable {
    const val TABLE = "CONFIG_APPLICATION"
    const val COLUMN_ID = "CAP_UID"
    const val COLUMN_NAME = "CAP_NAME"
    const val COLUMN_VALUE = "CAP_VALUE"
    const val COLUMN_DATA_TYPE = "CAP_VALUE_DATA_TYPE"

}
