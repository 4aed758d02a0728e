/*
 * A facility row read and written by StorIO. The only constructor takes all three columns, so
 * there is no empty instance.
 */
package com.raldanor.assetmanagement.model.db

import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteColumn
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteCreator
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteType

/**
 * StorIO maps this class to the ODC FACILITY table, with FAC_UID as the key column.
 */
@StorIOSQLiteType(table = "FACILITY")
class FaciltyLocation {
    @StorIOSQLiteColumn(key = true, name = "FAC_UID")
    var id: Long = 0

    @StorIOSQLiteColumn(name = "FAC_DESCRIPTION")
    var description: String = ""

    /**
     * Kept as the raw int column, not a Boolean; this class does not interpret it.
     */
    @StorIOSQLiteColumn(name = "FAC_IS_ACTIVE")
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
