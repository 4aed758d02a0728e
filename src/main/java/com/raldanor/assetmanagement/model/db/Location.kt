/*
 * A location row for StorIO that also travels as a Parcelable and acts as a BaseDBTable through
 * its id and description. The Parcel constructor feeds the same five values, in write order, into
 * the StorIO creator constructor.
 */
package com.raldanor.assetmanagement.model.db

import android.os.Parcel
import android.os.Parcelable
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteColumn
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteCreator
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteType
import com.raldanor.assetmanagement.utils.BaseDBTable

/**
 * A location of any type (see LocationType) in the local location table, keyed by id and type.
 */
@StorIOSQLiteType(table = "location")
class Location : Parcelable, BaseDBTable {

    @StorIOSQLiteColumn(key = true, name = "CLM_UID")
    var id: Long = 0

    @StorIOSQLiteColumn(name = "CLM_DESCRIPTION")
    var description: String = ""

    @StorIOSQLiteColumn(name = "LOCATION_TYPE")
    var locationType: Int = 0

    /**
     * Nullable, and stays null when a parcel or query supplies null; only description is turned
     * into "".
     */
    @StorIOSQLiteColumn(name = "location_details")
    var locationDetails: String? = ""

    @StorIOSQLiteColumn(name = "CLM_IS_ACTIVE")
    var isActive: Int = 1

    /**
     * A null description (a row of a LEFT JOIN without location) becomes "".
     */
    @StorIOSQLiteCreator
    constructor(id: Long,
                description: String?,
                locationType: Int,
                locationDetails: String? = "",
                isActive: Int = 1) {
        this.id = id
        this.description = description ?: ""
        this.locationType = locationType
        this.locationDetails = locationDetails
        this.isActive = isActive
    }

    /**
     * Reads id, description, type, details and active in the order writeToParcel writes them. A
     * null description string comes back as "" through the constructor.
     */
    constructor(source: Parcel) : this(source.readLong(), source.readString(), source.readInt(),
            source.readString(), source.readInt())

    override fun getFieldId() = id

    override fun getFieldDescription() = description

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeString(description)
        writeInt(locationType)
        writeString(locationDetails)
        writeInt(isActive)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality uses only id, locationType and description. Two locations that differ just in
        // locationDetails or isActive are equal.
        if (javaClass != other?.javaClass) return false

        other as Location

        if (id != other.id) return false
        if (locationType != other.locationType) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        // Built from the same three fields as equals. Example: id 5, type 2, description "A" gives
        // 5, then 31*5+2 = 157, then 31*157+65 = 4932.
        var result = id.hashCode()
        result = 31 * result + locationType
        result = 31 * result + description.hashCode()
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Location> = object : Parcelable.Creator<Location> {
            override fun createFromParcel(source: Parcel) = Location(source)
            override fun newArray(size: Int) = arrayOfNulls<Location?>(size)
        }
    }
}
