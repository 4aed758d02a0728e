/*
 * Represents one row of the ASSET table for StorIO, which reads rows through the annotated full
 * constructor. The same class also moves between Android components as a Parcelable and converts
 * to text through Gson. The parcel path writes fields in a fixed order and rebuilds them through
 * the defaulting secondary constructor, so write order and read order must stay identical. The
 * modify time is kept as Unix seconds and exposed as a Date. Equality and hashing look at six
 * identifying fields only.
 */
package com.raldanor.assetmanagement.model.db

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteColumn
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteCreator
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteType
import com.raldanor.assetmanagement.utils.BaseDBTable
import java.util.Date
import java.util.concurrent.TimeUnit

@StorIOSQLiteType(table = "ASSET")
class Asset() : Parcelable, BaseDBTable {

    @StorIOSQLiteColumn(key = true, name = "AST_UID")
    var id: Long = 0

    @StorIOSQLiteColumn(name = "ASC_UID_ASSET_CATEGORY")
    var categoryId: Long = 0

    @StorIOSQLiteColumn(name = "AST_FULL_DESCRIPTION")
    var description: String = ""

    @StorIOSQLiteColumn(name = "LOCATION_ID")
    var locationId: Long = 0

    @StorIOSQLiteColumn(name = "AST_MODEL_NUMBER")
    var modelNumber: String = ""

    @StorIOSQLiteColumn(name = "AST_SERIAL_NUMBER")
    var serialNumber: String = ""

    @StorIOSQLiteColumn(name = "AST_METER_NUMBER")
    var meterNumber: String = ""

    @StorIOSQLiteColumn(name = "AST_MODIFY_DATE")
    var modifyDateUnix: Long = TimeUnit.MILLISECONDS.toSeconds(Date().time)

    /**
     * Has no field of its own and converts through modifyDateUnix, so sub-second precision is
     * lost: a Date of 1_500_999 ms stores 1500 s and reads back as 1_500_000 ms.
     */
    var lastModifyDate: Date
        get() = Date(TimeUnit.SECONDS.toMillis(modifyDateUnix))
        private set(value) {
            modifyDateUnix = TimeUnit.MILLISECONDS.toSeconds(value.time)
        }

    @StorIOSQLiteColumn(name = "AST_ZONE_DESCRIPTION")
    var assetZoneDescription: String = ""

    @StorIOSQLiteColumn(name = "AZN_UID_ASSET_ZONE")
    var assetZoneId: Long = 0

    @StorIOSQLiteColumn(name = "AST_GROUP_DESCRIPTION")
    var assetGroupDescription: String = ""

    @StorIOSQLiteColumn(name = "AGL_UID_ASSET_GROUP")
    var assetGroupId: Long = 0

    @StorIOSQLiteColumn(name = "AST_NOTES")
    var notes: String = ""

    @StorIOSQLiteColumn(name = "AST_LOCATION_DETAIL")
    var locationDetails: String? = ""

    @StorIOSQLiteColumn(name = "AST_LOCATION_TYPE")
    var locationType: Int = 0

    @StorIOSQLiteColumn(name = "AZN_UID_ASSET_STATUS")
    var status: Int = 1

    // -1 marks an asset without a parent
    @StorIOSQLiteColumn(name = "AST_PARENT_UID")
    var parent: Long = -1L

    /**
     * Ids of child assets. It has no column annotation, so it is filled only by the secondary
     * constructor (from parcels or callers) and by Gson, and it starts empty for rows built by
     * StorIO.
     */
    var subAssets: ArrayList<Long> = ArrayList()

    /**
     * True for top-level assets, those whose parent is still -1. It does not check whether the
     * asset has children.
     */
    val isParentAsset: Boolean
        get() = parent == -1L

    // Empty or missing values keep the field defaults
    constructor(id: Long,
                category_id: Long = 0,
                description: String? = "",
                locationId: Long = 0,
                locationType: Int = LocationType.None.id!!,
                meterNumber: String? = "",
                modelNumber: String? = "",
                serialNumber: String? = "",
                modifyDate: Long = 0,
                assetZoneDescription: String? = "",
                assetZoneId: Long? = null,
                assetGroupDescription: String? = "",
                assetGroupId: Long? = null,
                notes: String? = "",
                locationDetails: String? = "",
                parent: Long? = null,
                status: Int,
                subAssets: List<Long>? = null) : this() {
        this.id = id
        this.status = status
        categoryId = category_id
        if (!description.isNullOrEmpty()) {
            this.description = description
        }
        this.locationId = locationId
        this.locationType = locationType
        if (!modelNumber.isNullOrEmpty()) {
            this.modelNumber = modelNumber
        }
        if (!serialNumber.isNullOrEmpty()) {
            this.serialNumber = serialNumber
        }
        // Always assigned, so an omitted modifyDate sets the timestamp to 0 rather than keeping
        // the creation time.
        modifyDateUnix = modifyDate
        if (!assetZoneDescription.isNullOrEmpty()) {
            this.assetZoneDescription = assetZoneDescription
        }
        // A null zone id or group id becomes 0, matching the field default.
        this.assetZoneId = assetZoneId ?: 0
        if (!meterNumber.isNullOrEmpty()) {
            this.meterNumber = meterNumber
        }
        if (!assetGroupDescription.isNullOrEmpty()) {
            this.assetGroupDescription = assetGroupDescription
        }
        this.assetGroupId = assetGroupId ?: 0
        if (!notes.isNullOrEmpty()) {
            this.notes = notes
        }
        // Unlike the other strings, this uses isNullOrBlank, so a whitespace-only value such as "
        // " is dropped here, while the same value would be stored for notes.
        if (!locationDetails.isNullOrBlank()) {
            this.locationDetails = locationDetails
        }
        if (parent != null) {
            this.parent = parent
        }
        // Copies the elements into this asset's own list, so later changes to the caller's list
        // are not reflected here.
        if (subAssets != null) {
            if (subAssets.isNotEmpty()) {
                this.subAssets.addAll(subAssets)
            }
        }
    }

    override fun getFieldId(): Long {
        return id
    }

    override fun getFieldDescription(): String {
        return description
    }

    /**
     * StorIO builds an asset from a query row through this constructor. Every column is assigned
     * as read, with no defaulting, and subAssets stays empty.
     */
    @StorIOSQLiteCreator
    constructor(
            id: Long,
            categoryId: Long,
            description: String,
            locationId: Long,
            modelNumber: String,
            serialNumber: String,
            meterNumber: String,
            modifyDateUnix: Long,
            assetZoneDescription: String,
            assetZoneId: Long,
            assetGroupDescription: String,
            assetGroupId: Long,
            notes: String,
            locationDetails: String?,
            locationType: Int,
            status: Int,
            parent: Long) : this() {
        this.id = id
        this.categoryId = categoryId
        this.description = description
        this.locationId = locationId
        this.modelNumber = modelNumber
        this.serialNumber = serialNumber
        this.meterNumber = meterNumber
        this.modifyDateUnix = modifyDateUnix
        this.assetZoneDescription = assetZoneDescription
        this.assetZoneId = assetZoneId
        this.assetGroupDescription = assetGroupDescription
        this.assetGroupId = assetGroupId
        this.notes = notes
        this.locationDetails = locationDetails
        this.locationType = locationType
        this.status = status
        this.parent = parent
    }

    /**
     * Serializes the backing fields, including subAssets. lastModifyDate and isParentAsset have no
     * backing field and are left out.
     */
    fun toJson(): String = Gson().toJson(this, Asset::class.java)

    override fun describeContents(): Int = 0

    /**
     * The order here must match the read order in the Parcel constructor field by field. subAssets
     * goes last as a long array.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeLong(categoryId)
        writeString(description)
        writeLong(locationId)
        writeInt(locationType)
        writeString(meterNumber)
        writeString(modelNumber)
        writeString(serialNumber)
        writeLong(modifyDateUnix)
        writeString(assetZoneDescription)
        writeLong(assetZoneId)
        writeString(assetGroupDescription)
        writeLong(assetGroupId)
        writeString(notes)
        writeString(locationDetails)
        writeLong(parent)
        writeInt(status)
        writeLongArray(subAssets.toLongArray())
    }

    /**
     * Kotlin evaluates named arguments in the order written, so this list is the read order and
     * must mirror writeToParcel. Empty strings fall back to the defaults, and an empty subAssets
     * array adds nothing.
     */
    constructor(source: Parcel) : this(id = source.readLong(),
            category_id = source.readLong(),
            description = source.readString(),
            locationId = source.readLong(),
            locationType = source.readInt(),
            meterNumber = source.readString(),
            modelNumber = source.readString(),
            serialNumber = source.readString(),
            modifyDate = source.readLong(),
            assetZoneDescription = source.readString(),
            assetZoneId = source.readLong(),
            assetGroupDescription = source.readString(),
            assetGroupId = source.readLong(),
            notes = source.readString(),
            locationDetails = source.readString(),
            parent = source.readLong(),
            status = source.readInt(),
            subAssets = source.createLongArray()?.asList()
    )

    //Deep copy
    fun copy(): Asset = Gson().fromJson(this.toJson(), Asset::class.java)

    /**
     * Compares only id, categoryId, description, locationId, modelNumber and serialNumber, so
     * assets that differ only in notes, status, parent or subAssets are equal. An instance of a
     * subclass never equals an Asset.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Asset

        if (id != other.id) return false
        if (categoryId != other.categoryId) return false
        if (description != other.description) return false
        if (locationId != other.locationId) return false
        if (modelNumber != other.modelNumber) return false
        if (serialNumber != other.serialNumber) return false

        return true
    }

    /**
     * Combines the same six fields as equals using the 31 multiplier. Because they are var,
     * changing one after the asset is placed in a hash set or used as a map key changes its hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + categoryId.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + locationId.hashCode()
        result = 31 * result + modelNumber.hashCode()
        result = 31 * result + serialNumber.hashCode()
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Asset> = object : Parcelable.Creator<Asset> {
            override fun createFromParcel(source: Parcel): Asset {
                return Asset(source)
            }

            override fun newArray(size: Int): Array<Asset?> {
                return arrayOfNulls(size)
            }
        }
    }
}
