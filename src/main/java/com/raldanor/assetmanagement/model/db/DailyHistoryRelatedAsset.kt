/*
 * Maps one row of DH_ASSET_REL through StorIO annotations, linking a parent record to a child
 * record from a start date to an optional end date. StorIO reads rows through the keyed
 * constructor, while the keyless one builds a link that has no row key yet. Equality and hashing
 * use only parent and child, so two links between the same pair match whatever their dates or
 * keys.
 */
package com.raldanor.assetmanagement.model.db

import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteColumn
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteCreator
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteType

/**
 * Entity which holds daily history related asset data.
 */
@StorIOSQLiteType(table = DailyHistoryRelatedAsset.TABLE_NAME)
class DailyHistoryRelatedAsset {
    @StorIOSQLiteColumn(name = COLUMN_ID, key = true)
    var uid: Long? = null

    @StorIOSQLiteColumn(name = COLUMN_PARENT)
    var parent: Long = 0

    @StorIOSQLiteColumn(name = COLUMN_CHILD)
    var child: Long = 0

    @StorIOSQLiteColumn(name = COLUMN_START_DATE)
    var startDate: Long = 0

    @StorIOSQLiteColumn(name = COLUMN_END_DATE)
    var endDate: Long? = null

    @StorIOSQLiteColumn(name = COLUMN_MODIFY_DATE)
    var modifyDate: Long? = null

    @StorIOSQLiteCreator
    constructor(uid: Long, parent: Long, child: Long, startDate: Long, endDate: Long?, modifyDate: Long?) {
        this.uid = uid
        this.parent = parent
        this.child = child
        this.startDate = startDate
        this.endDate = endDate
        if (modifyDate != null) this.modifyDate = modifyDate
    }

    constructor()

    /**
     * Leaves uid null, so the link has no row key until it is stored.
     */
    constructor(parent: Long, child: Long, startDate: Long, endDate: Long?, modifyDate: Long?) {
        this.parent = parent
        this.child = child
        this.startDate = startDate
        this.endDate = endDate
        if (modifyDate != null) this.modifyDate = modifyDate
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DailyHistoryRelatedAsset

        // Direction matters: a link with child 3 and parent 5 is not equal to one with child 5 and
        // parent 3.
        if (child != other.child) return false
        if (parent != other.parent) return false

        return true
    }

    /**
     * Hashes child first and then parent with the 31 multiplier, matching the two fields equals
     * compares, so equal links hash alike.
     */
    override fun hashCode(): Int {
        var result = child.hashCode()
        result = 31 * result + parent.hashCode()
        return result
    }

    companion object {
        const val TABLE_NAME = "DH_ASSET_REL"

        const val COLUMN_ID = "DH_ASR_UID"
        const val COLUMN_PARENT = "DH_AST_UID_PARENT_ASSET"
        const val COLUMN_CHILD = "DH_AST_UID_CHILD_ASSET"
        const val COLUMN_START_DATE = "DH_ASR_START_DATE"
        const val COLUMN_END_DATE = "DH_ASR_END_DATE"
        const val COLUMN_MODIFY_DATE = "DH_ASR_MODIFY_DATE"
    }
}
