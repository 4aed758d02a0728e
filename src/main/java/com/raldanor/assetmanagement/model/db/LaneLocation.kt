package com.raldanor.assetmanagement.model.db

import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteColumn
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteCreator
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteType

/**
 * StorIO maps this class to the ODC LANE table, with LAN_UID as the key column; lanes have no
 * active flag.
 */
@StorIOSQLiteType(table = "LANE")
class LaneLocation {
    /**
     * LAN_UID is the key column, so StorIO treats objects with the same id as the same row.
     */
    @StorIOSQLiteColumn(key = true, name = "LAN_UID")
    var id: Long = 0

    @StorIOSQLiteColumn(name = "LAN_DESCRIPTION")
    var description: String = ""

    /**
     * Takes only the two LANE columns mapped here.
     */
    @StorIOSQLiteCreator
    constructor(id: Long,
                description: String) {
        this.id = id
        this.description = description
    }
}
