package com.raldanor.assetmanagement.model.db

import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteColumn
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteCreator
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteType

/**
 * How often a user picked a location (id and type), table TOP_LOCATIONS.
 */
@StorIOSQLiteType(table = "TOP_LOCATIONS")
class TopLocation @StorIOSQLiteCreator constructor(
        @field:StorIOSQLiteColumn(name = "TOP_LOCATION_ID", key = true) var location: Long,
        @field:StorIOSQLiteColumn(name = "TOP_LOCATION_TYPE_ID") var location_type: Int,
        @field:StorIOSQLiteColumn(name = "TOP_LOCATION_CLICKS") var clicks: Int,
        @field:StorIOSQLiteColumn(name = "TOP_LOCATION_USER") var userId: Long)
