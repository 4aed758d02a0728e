/*
 * Maps each row of the CON_LOCATION_MLKP table to an object through StorIO, keyed on CLM_UID, with
 * a description and an integer active flag, shaped like AssetLocation.
 */
package com.raldanor.assetmanagement.model.db

import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteColumn
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteCreator
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteType

@StorIOSQLiteType(table= "CON_LOCATION_MLKP")
class CitationLocation @StorIOSQLiteCreator constructor(
        @field:StorIOSQLiteColumn(name= "CLM_UID", key = true)
        var id:Long,
        @field:StorIOSQLiteColumn(name= "CLM_DESCRIPTION")
        var description: String,
        @field:StorIOSQLiteColumn(name= "CLM_IS_ACTIVE")
        var isActive:Int
)
