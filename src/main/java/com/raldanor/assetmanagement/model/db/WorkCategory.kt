/*
 * A work category row for StorIO that is also a Parcelable and a BaseDBTable. The Parcel
 * constructor passes the values it reads into the StorIO creator constructor. That constructor's
 * parameter order, id, active, description, matches the write order.
 */
package com.raldanor.assetmanagement.model.db

import android.os.Parcel
import android.os.Parcelable
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteColumn
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteCreator
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteType
import com.raldanor.assetmanagement.utils.BaseDBTable

/**
 * A work category (kind of work of a work order), table ASSET_WORK_CATEGORY_LKP.
 */
@StorIOSQLiteType(table = "ASSET_WORK_CATEGORY_LKP")
class WorkCategory() : BaseDBTable, Parcelable {

    @StorIOSQLiteColumn(key = true, name = "WCT_UID")
    var id: Long = 0

    @StorIOSQLiteColumn(name = "WCT_DESCRIPTION")
    var description = ""

    @StorIOSQLiteColumn(name = "WCT_IS_ACTIVE")
    var active = 0

    override fun getFieldId() = id

    override fun getFieldDescription(): String {
        return if (description.length > 0) description else ""
    }

    override fun describeContents(): Int = 0

    /**
     * Writes id, active, description, the same order the Parcel constructor reads. Swapping two
     * writes would misread every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeInt(active)
        dest.writeString(description)
    }

    /**
     * Any non-zero value counts as active, so 1 and 2 both give true and only 0 gives false.
     */
    val isActive: Boolean
        get() = active != 0

    /**
     * Unlike Location, equality here also compares the active flag. The same id and description
     * with different active values are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WorkCategory

        if (id != other.id) return false
        if (active != other.active) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + active
        result = 31 * result + description.hashCode()
        return result
    }

    @StorIOSQLiteCreator
    constructor(id: Long,
                active: Int,
                description: String) : this() {
        this.id = id
        this.active = active
        this.description = description
    }

    /**
     * A null description string read from the parcel becomes "", keeping the non-null field valid.
     */
    constructor(source: Parcel) : this(source.readLong(), source.readInt(), source.readString() ?: "")

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WorkCategory> = object : Parcelable.Creator<WorkCategory> {
            override fun createFromParcel(source: Parcel): WorkCategory {
                return WorkCategory(source)
            }

            override fun newArray(size: Int): Array<WorkCategory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
