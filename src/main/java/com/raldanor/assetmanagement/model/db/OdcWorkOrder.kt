/*
 * Maps each row of ASSET_MAINT_REQUEST, keyed by MRQ_UID, to a mutable object that StorIO builds
 * through the annotated constructor. Equality and hashing are written by hand over the same set of
 * fields, so two instances read from the same row compare equal and can serve as set members or
 * map keys. If a var changes after the object is placed in a hashed collection, its hash changes
 * too, and lookups for it can then fail.
 */
package com.raldanor.assetmanagement.model.db

import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteColumn
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteCreator
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteType

@StorIOSQLiteType(table = "ASSET_MAINT_REQUEST")
class OdcWorkOrder @StorIOSQLiteCreator constructor(@param:StorIOSQLiteColumn(name = "MRQ_UID", key = true) var id: Long,
                                                                @param:StorIOSQLiteColumn(name = "WCT_UID_WORK_CATEGORY") var categoryId: Long,
                                                                @param:StorIOSQLiteColumn(name = "AST_UID_ASSET") var assetId: Long,
                                                                @param:StorIOSQLiteColumn(name = "MRQ_DESCRIPTION") var description: String?,
                                                                @param:StorIOSQLiteColumn(name = "STF_UID_ASSIGNED_RESOURCE") var assignedResourceId: Long,
                                                                @param:StorIOSQLiteColumn(name = "STF_UID_REQUESTING_USER") var perfomedBy: Long,
                                                                @param:StorIOSQLiteColumn(name = "MRQ_START_DATE") var startDate: Long,
                                                                @param:StorIOSQLiteColumn(name = "MRQ_REQUEST_DATE") var requestDate: Long,
                                                                @param:StorIOSQLiteColumn(name = "MRQ_MODIFY_DATE") var modifyDate: Long,
                                                                @param:StorIOSQLiteColumn(name = "MRS_UID_REQUEST_STATUS") var isComplete: Int,
                                                                @param:StorIOSQLiteColumn(name = "MRQ_END_DATE") var completedDate: Long) {

    // Compares every constructor field except requestDate, so two orders that differ only in
    // request date are equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Also returns false for a null other, since the safe call yields null; the exact class
        // check keeps subclass instances unequal to this class.
        if (javaClass != other?.javaClass) return false

        other as OdcWorkOrder

        if (id != other.id) return false
        if (categoryId != other.categoryId) return false
        if (assetId != other.assetId) return false
        if (description != other.description) return false
        if (assignedResourceId != other.assignedResourceId) return false
        if (perfomedBy != other.perfomedBy) return false
        if (startDate != other.startDate) return false
        if (modifyDate != other.modifyDate) return false
        if (isComplete != other.isComplete) return false
        if (completedDate != other.completedDate) return false

        return true
    }

    // Folds in the same fields that equals checks, in the same order, with the 31-multiplier
    // scheme, and it too leaves out requestDate, so equal objects hash alike. A null description
    // adds 0, and isComplete is already an Int, so it is added unchanged.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + categoryId.hashCode()
        result = 31 * result + assetId.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + assignedResourceId.hashCode()
        result = 31 * result + perfomedBy.hashCode()
        result = 31 * result + startDate.hashCode()
        result = 31 * result + modifyDate.hashCode()
        result = 31 * result + isComplete
        result = 31 * result + completedDate.hashCode()
        return result
    }
}
