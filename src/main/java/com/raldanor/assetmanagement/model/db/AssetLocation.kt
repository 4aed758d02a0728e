/*
 * Maps each row of the ASSET_LOCATION_LKP table to an object through StorIO's annotation
 * processing, keyed on AEL_UID, with a description and an integer active flag.
 */
package com.raldanor.assetmanagement.model.db

import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteColumn
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteCreator
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteType

@StorIOSQLiteType(table = "ASSET_LOCATION_LKP")
class AssetLocation
@StorIOSQLiteCreator
constructor(
        @field:StorIOSQLiteColumn(name = "AEL_UID", key = true)
        var id: Long,
        @field:StorIOSQLiteColumn(name = "AEL_DESCRIPTION")
        var description: String,
        @field:StorIOSQLiteColumn(name = "AEL_IS_ACTIVE")
        var isActive: Int
)
