/*
 * Maps one row of the AREA_LKP table for StorIO, which builds each object through the annotated
 * constructor. ARE_UID is the key, and the active flag stays a raw Int column.
 */
package com.raldanor.assetmanagement.model.db

import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteColumn
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteCreator
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteType

@StorIOSQLiteType(table = "AREA_LKP")
class AreaLocation {
    @StorIOSQLiteColumn(key = true, name = "ARE_UID")
    var id: Long = 0

    @StorIOSQLiteColumn(name = "ARE_DESCRIPTION")
    var description: String = ""

    @StorIOSQLiteColumn(name = "ARE_IS_ACTIVE")
    var isActive: Int = 0

    @StorIOSQLiteCreator
    constructor(id: Long,
                description: String,
                isActive: Int) {
        this.id = id
        this.description = description
        this.isActive = isActive
    }
}
