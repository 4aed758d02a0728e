/*
 * Names the ASSET_REL table, which links a parent asset to a child asset over a dated span, and
 * builds its CREATE statement from the column constants.
 */
package com.raldanor.assetmanagement.service.impl.db.tables

object RelatedAssetTable {
    const val TABLE = "ASSET_REL"
    const val COLUMN_ASSET_REL_UID = "ASR_UID"
    const val COLUMN_ASSET_PARENT = "AST_UID_PARENT_ASSET"
    const val COLUMN_ASSET_CHILD = "AST_UID_CHILD_ASSET"
    const val COLUMN_REL_START_DATE = "ASR_START_DATE"
    const val COLUMN_REL_END_DATE = "ASR_END_DATE"
    const val COLUMN_MODIFY_DATE = "ASR_MODIFY_DATE"

    val createTableQuery: String
        get() {
            // ASR_UID is the primary key with no autoincrement, so each insert must supply it. All
            // dates are stored as INTEGER. Only the key is NOT NULL, so the end date and every
            // other column may hold null.
            var query: String = "CREATE TABLE $TABLE($COLUMN_ASSET_REL_UID INTEGER NOT NULL PRIMARY KEY, " +
                    "$COLUMN_ASSET_PARENT INTEGER, $COLUMN_ASSET_CHILD INTEGER," +
                    " $COLUMN_REL_START_DATE INTEGER," +
                    " $COLUMN_REL_END_DATE INTEGER NULLABLE," +
                    " $COLUMN_MODIFY_DATE INTEGER" +
                    ");"
            return query
        }
}
