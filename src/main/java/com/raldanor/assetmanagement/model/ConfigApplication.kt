package com.raldanor.assetmanagement.model

import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteColumn
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteCreator
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteType

/**
 * One application setting of the ODC table CONFIG_APPLICATION; the value is kept as text.
 */
@StorIOSQLiteType(table = "CONFIG_APPLICATION")
class ConfigApplication @StorIOSQLiteCreator constructor(
        @field:StorIOSQLiteColumn(name = "CAP_UID", key = true) var uid: Int,
        @field:StorIOSQLiteColumn(name = "CAP_NAME") var name: String?,
        @field:StorIOSQLiteColumn(name = "CAP_VALUE_DATA_TYPE") var dataType: String?,
        @field:StorIOSQLiteColumn(name = "CAP_VALUE") var value: String?)
