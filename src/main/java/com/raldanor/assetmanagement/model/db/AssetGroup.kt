/*
 * Maps a row of the ASSET_GROUP_LKP table, storing the active flag as a Boolean column. StorIO
 * builds rows through the three-argument constructor, while the no-argument and two-argument
 * constructors leave isActive false.
 */
package com.raldanor.assetmanagement.model.db

import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteColumn
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteCreator
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteType
import com.raldanor.assetmanagement.utils.BaseDBTable

@StorIOSQLiteType(table = "ASSET_GROUP_LKP")
class AssetGroup : BaseDBTable {
    @StorIOSQLiteColumn(key = true, name = "AGL_UID")
    var id: Long = 0

    @StorIOSQLiteColumn(name = "AGL_DESCRIPTION")
    var description: String = ""

    @StorIOSQLiteColumn(name = "AGL_IS_ACTIVE")
    var isActive: Boolean = false

    override fun getFieldId(): Long {
        return id
    }

    constructor() {}

    constructor(id: Long, description: String) {
        this.id = id
        this.description = description
    }

    @StorIOSQLiteCreator
    constructor(id: Long,
                description: String,
                isActive: Boolean) {
        this.id = id
        this.description = description
        this.isActive = isActive
    }

    override fun getFieldDescription(): String {
        return description
    }
}
