/*
 * Maps each row of ASSET_REL, which links a parent asset id to a child asset id with a start date
 * and an optional end date, and lets the object travel as a Parcelable. Equality, hashing and
 * getFieldId come from the parent and child ids, not from the uid key. The parcel constructor
 * feeds the same creator constructor that StorIO uses.
 */
package com.raldanor.assetmanagement.model.db

import android.os.Parcel
import android.os.Parcelable

import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteColumn
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteCreator
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteType
import com.raldanor.assetmanagement.utils.BaseDBTable

@StorIOSQLiteType(table = "ASSET_REL")
class RelatedAsset : Parcelable, BaseDBTable {
    /**
     * Leaves uid, endDate and modifyDate null and the three longs at 0; the other constructors
     * delegate here before they assign.
     */
    constructor() {

    }

    @StorIOSQLiteColumn(name = "ASR_UID", key = true)
    var uid: Long? = null

    @StorIOSQLiteColumn(name = "AST_UID_PARENT_ASSET")
    var parent: Long = 0

    @StorIOSQLiteColumn(name = "AST_UID_CHILD_ASSET")
    var child: Long = 0

    @StorIOSQLiteColumn(name = "ASR_START_DATE")
    var startDate: Long = 0

    @StorIOSQLiteColumn(name = "ASR_END_DATE")
    var endDate: Long? = null

    @StorIOSQLiteColumn(name = "ASR_MODIFY_DATE")
    var modifyDate: Long? = null


    /**
     * Builds a link with no database key yet, so uid stays null; the let only assigns a non-null
     * modifyDate, which leaves the default null otherwise.
     */
    constructor(parent: Long, child: Long, startDate: Long, endDate: Long? = null, modifyDate: Long? = null) : this() {
        this.parent = parent
        this.child = child
        this.startDate = startDate
        this.endDate = endDate
        modifyDate?.let { this.modifyDate = it }

    }

    /**
     * With a non-null Long uid, Kotlin picks this overload over the nullable-uid one as more
     * specific; both give the same field values.
     */
    constructor(uid: Long, parent: Long, child: Long, startDate: Long, endDate: Long?, modifyDate: Long?) : this() {

        this.uid = uid
        this.parent = parent
        this.child = child
        this.startDate = startDate
        this.endDate = endDate
        modifyDate?.let { this.modifyDate = it }

    }

    @StorIOSQLiteCreator
    constructor(@StorIOSQLiteColumn(name = "ASR_UID", key = true) uid: Long?,
                @StorIOSQLiteColumn(name = "AST_UID_PARENT_ASSET") parent: Long,
                @StorIOSQLiteColumn(name = "AST_UID_CHILD_ASSET") child: Long,
                @StorIOSQLiteColumn(name = "ASR_START_DATE") startDate: Long,
                @StorIOSQLiteColumn(name = "ASR_END_DATE") endDate: Long?,
                @StorIOSQLiteColumn(name = "ASR_MODIFY_DATE") modifyDate: Long?) : this() {
        this.uid = uid
        this.parent = parent
        this.child = child
        this.startDate = startDate
        this.endDate = endDate
        this.modifyDate = modifyDate
    }

    /**
     * Returns the parent asset id, not uid, so rows that share a parent report the same id.
     */
    override fun getFieldId() = parent

    /**
     * For parent 5 and child 9 this yields "P: 5 | C: 9".
     */
    override fun getFieldDescription(): String = "P: $parent | C: $child"

    /**
     * Only child and parent decide equality, so rows with different uid or dates but the same pair
     * are equal, while swapping parent and child makes them unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RelatedAsset

        if (child != other.child) return false
        if (parent != other.parent) return false

        return true
    }

    /**
     * Hashes the same two fields as equals: child 9 and parent 5 give 31*9 + 5 = 284.
     */
    override fun hashCode(): Int {
        var result = child.hashCode()
        result = 31 * result + parent.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * uid, endDate and modifyDate are written as values so that null survives a parcel round trip.
     * Field order here must match the read order below.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(uid)
        dest.writeLong(parent)
        dest.writeLong(child)
        dest.writeLong(startDate)
        dest.writeValue(endDate)
        dest.writeValue(modifyDate)
    }

    /**
     * Reads the six fields in writing order and hands them to the six-argument constructor taking a
     * nullable uid.
     */
    constructor(source: Parcel) : this(
            source.readValue(Long::class.java.classLoader) as Long?,
            source.readLong(),
            source.readLong(),
            source.readLong(),
            source.readValue(Long::class.java.classLoader) as Long?,
            source.readValue(Long::class.java.classLoader) as Long?
    )

    companion object {
        // JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
        @JvmField
        val CREATOR: Parcelable.Creator<RelatedAsset> = object : Parcelable.Creator<RelatedAsset> {
            override fun createFromParcel(source: Parcel): RelatedAsset = RelatedAsset(source)
            override fun newArray(size: Int): Array<RelatedAsset?> = arrayOfNulls(size)
        }
    }
}
