/*
 * Maps one row of the DH_ASSET table through StorIO annotations into a record holding an asset's
 * category, location, identifiers, zone, group, notes, status and a parent link. Rows read back go
 * through the annotated creator constructor. The other constructors build an instance from loose
 * nullable values, from defaults, or by copying an Asset. The modify time is stored as Unix
 * seconds and exposed as a Date through lastModifyDate. Equality and hashing cover only the id and
 * a few descriptive columns.
 */
package com.raldanor.assetmanagement.model.db

import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteColumn
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteCreator
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteType
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Entity which holds daily history asset data.
 */

@StorIOSQLiteType(table = DailyHistoryAsset.TABLE_NAME)
class DailyHistoryAsset {
    @StorIOSQLiteColumn(name = COLUMN_ID, key = true)
    var id: Long? = null

    @StorIOSQLiteColumn(name = COLUMN_CATEGORY_ID)
    var categoryId: Long = 0

    @StorIOSQLiteColumn(name = COLUMN_DESCRIPTION)
    var description: String = ""

    @StorIOSQLiteColumn(name = COLUMN_DEPLOY_LOCATION_ID)
    var locationId: Long = 0

    @StorIOSQLiteColumn(name = COLUMN_MODEL_NUMBER)
    var modelNumber: String = ""

    @StorIOSQLiteColumn(name = COLUMN_SERIAL_NUMBER)
    var serialNumber: String = ""

    @StorIOSQLiteColumn(name = COLUMN_METER_NUMBER)
    var meterNumber: String = ""

    /**
     * Defaults to the construction time in whole seconds since the epoch; the milliseconds are
     * truncated, so 5_999 ms becomes 5.
     */
    @StorIOSQLiteColumn(name = COLUMN_MODIFY_DATE)
    var modifyDateUnix: Long = TimeUnit.MILLISECONDS.toSeconds(Date().time)

    // Read-only
    var lastModifyDate: Date
        get() = Date(TimeUnit.SECONDS.toMillis(modifyDateUnix))
        /**
         * Only code inside this class can assign it, and in the shown code only the Asset copy
         * constructor does. The value round-trips to whole seconds: 5_999 ms is stored as 5 and
         * reads back as Date(5_000).
         */
        private set(value) {
            modifyDateUnix = TimeUnit.MILLISECONDS.toSeconds(value.time)
        }

    @StorIOSQLiteColumn(name = COLUMN_AZN_DESCRIPTION)
    var assetZoneDescription: String = ""

    /**
     * Nullable in the type, but the loose-value constructor turns null into 0; only the creator
     * constructor or the Asset copy can store null here.
     */
    @StorIOSQLiteColumn(name = COLUMN_AZN_UID_ASSET_ZONE)
    var assetZoneId: Long? = 0

    @StorIOSQLiteColumn(name = COLUMN_AGL_DESCRIPTION)
    var assetGroupDescription: String = ""

    @StorIOSQLiteColumn(name = COLUMN_AGL_UID_ASSET_GROUP)
    var assetGroupId: Long? = 0

    @StorIOSQLiteColumn(name = COLUMN_NOTES)
    var notes: String = ""

    @StorIOSQLiteColumn(name = COLUMN_LOCATION_DETAIL)
    var locationDetails: String? = ""

    @StorIOSQLiteColumn(name = COLUMN_AZN_UID_ASSET_STATUS)
    var status: Int = 1

    /**
     * -1 marks a top-level record, and isParentDailyHistoryAsset tests exactly that value.
     */
    @StorIOSQLiteColumn(name = COLUMN_AZO_UID_PARENT)
    var parent: Long = -1L

    @StorIOSQLiteColumn(name = COLUMN_AST_LOCATION_TYPE)
    var locationType: Int = 0

    val isParentDailyHistoryAsset: Boolean
        get() = parent == -1L

    /**
     * Kept apart from the row key id. It holds the source asset's id when the record is built from
     * an Asset, and stays 0 in the loose-value constructor, which never sets it.
     */
    @StorIOSQLiteColumn(name = COLUMN_AST_UID)
    var dailyHistoryAssetId: Long = 0

    /**
     * Ids of child records. It has no column annotation, so StorIO neither writes nor reads it,
     * and only the loose-value constructor fills it.
     */
    var subDailyHistoryAssets = ArrayList<Long>()

    /**
     * StorIO's generated resolver calls this with every column value of a row;
     * subDailyHistoryAssets stays empty.
     */
    @StorIOSQLiteCreator
    constructor(
            id: Long?,
            dailyHistoryAssetId: Long,
            categoryId: Long,
            description: String,
            locationId: Long,
            modelNumber: String,
            serialNumber: String,
            meterNumber: String,
            modifyDateUnix: Long,
            assetZoneDescription: String,
            assetZoneId: Long?,
            assetGroupDescription: String,
            assetGroupId: Long?,
            notes: String,
            locationDetails: String?,
            locationType: Int,
            status: Int,
            parent: Long
    ) {
        this.id = id
        this.dailyHistoryAssetId = dailyHistoryAssetId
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
     * A null or empty string leaves its field at the empty default, and a blank locationDetails
     * does the same. Null zone or group ids become 0, and a null parent keeps -1. modifyDate
     * replaces the current-time default, so leaving it out stores 0. dailyHistoryAssetId is never
     * set here and stays 0.
     */
    constructor(
            id: Long,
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
            subDailyHistoryAssets: List<Long>? = null
    ) {
        this.id = id
        this.status = status
        this.categoryId = category_id
        if (!description.isNullOrEmpty()) this.description = description
        this.locationId = locationId
        this.locationType = locationType
        if (!modelNumber.isNullOrEmpty()) this.modelNumber = modelNumber
        if (!serialNumber.isNullOrEmpty()) this.serialNumber = serialNumber
        this.modifyDateUnix = modifyDate
        if (!assetZoneDescription.isNullOrEmpty()) this.assetZoneDescription = assetZoneDescription
        this.assetZoneId = (assetZoneId ?: 0)
        if (!meterNumber.isNullOrEmpty()) this.meterNumber = meterNumber
        if (!assetGroupDescription.isNullOrEmpty()) this.assetGroupDescription = assetGroupDescription
        this.assetGroupId = (assetGroupId ?: 0)
        if (!notes.isNullOrEmpty()) this.notes = notes
        if (!locationDetails.isNullOrBlank()) this.locationDetails = locationDetails
        if (parent != null) this.parent = parent
        // addAll copies the elements into this instance's own list, so later changes to the
        // argument list are not seen here.
        if (subDailyHistoryAssets != null && subDailyHistoryAssets.isNotEmpty()) this.subDailyHistoryAssets.addAll(subDailyHistoryAssets)
    }

    /**
     * Gives a record with no row key yet: id is null, status is 1, parent is -1 and the modify
     * time is taken at construction.
     */
    constructor() {
        assetZoneId = 0
        assetGroupId = 0
        notes = ""
        locationDetails = ""
        status = 1
        parent = -1L
        this.subDailyHistoryAssets = ArrayList()
    }

    /**
     * Takes a snapshot of an Asset. The asset's id goes into dailyHistoryAssetId while id stays
     * null, so the snapshot has no row key of its own yet. Child ids are not copied.
     */
    constructor(asset: Asset) {
        this.dailyHistoryAssetId = asset.id
        this.categoryId = asset.categoryId
        this.description = asset.description
        this.locationId = asset.locationId
        this.modelNumber = asset.modelNumber
        this.serialNumber = asset.serialNumber
        this.meterNumber = asset.meterNumber
        this.modifyDateUnix = asset.modifyDateUnix
        // Runs after the modifyDateUnix copy and overwrites it with the seconds value of
        // asset.lastModifyDate, so this assignment decides the stored time.
        this.lastModifyDate = asset.lastModifyDate
        this.assetZoneDescription = asset.assetZoneDescription
        this.assetZoneId = asset.assetZoneId
        this.assetGroupDescription = asset.assetGroupDescription
        this.assetGroupId = asset.assetGroupId
        this.notes = asset.notes
        this.locationDetails = asset.locationDetails
        this.locationType = asset.locationType
        this.status = asset.status
        this.parent = asset.parent
    }

    /**
     * Compares only id, categoryId, description, locationId, modelNumber and serialNumber. Two
     * records whose ids are both null and whose values match count as equal even if their status
     * or notes differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DailyHistoryAsset

        if (id != other.id) return false
        if (categoryId != other.categoryId) return false
        if (description != other.description) return false
        if (locationId != other.locationId) return false
        if (modelNumber != other.modelNumber) return false
        if (serialNumber != other.serialNumber) return false

        return true
    }

    /**
     * Combines the same six fields as equals with the 31 multiplier, so equal records hash alike;
     * a null id contributes 0.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + categoryId.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + locationId.hashCode()
        result = 31 * result + modelNumber.hashCode()
        result = 31 * result + serialNumber.hashCode()
        return result
    }

    /**
     * The annotations above refer to these table and column names, so renaming one changes the SQL
     * names that StorIO reads and writes.
     */
    companion object {

        const val TABLE_NAME = "DH_ASSET"

        const val COLUMN_ID = "_DH_AST_ID"

        const val COLUMN_MODIFY_DATE = "DH_DH_AST_MODIFY_DATE"   // Column name carries a doubled DH_ prefix

        const val COLUMN_CATEGORY_ID = "DH_ASC_UID_ASSET_CATEGORY"

        const val COLUMN_DESCRIPTION = "DH_AST_FULL_DESCRIPTION"

        const val COLUMN_SERIAL_NUMBER = "DH_AST_SERIAL_NUMBER"

        const val COLUMN_MODEL_NUMBER = "DH_AST_MODEL_NUMBER"

        const val COLUMN_METER_NUMBER = "DH_AST_METER_NUMBER"

        const val COLUMN_DEPLOY_LOCATION_ID = "DH_LOCATION_ID"

        const val COLUMN_AZN_DESCRIPTION = "DH_AST_ZONE_DESCRIPTION"

        const val COLUMN_AZN_UID_ASSET_ZONE = "DH_AZN_UID_ASSET_ZONE"

        const val COLUMN_AGL_DESCRIPTION = "DH_AST_GROUP_DESCRIPTION"

        const val COLUMN_AGL_UID_ASSET_GROUP = "DH_AGL_UID_ASSET_GROUP"

        const val COLUMN_NOTES = "DH_AST_NOTES"

        const val COLUMN_LOCATION_DETAIL = "DH_AST_LOCATION_DETAIL"

        const val COLUMN_AZN_UID_ASSET_STATUS = "DH_AZN_UID_ASSET_STATUS"

        const val COLUMN_AZO_UID_PARENT = "DH_AST_PARENT_UID"

        const val COLUMN_AST_LOCATION_TYPE = "DH_AST_LOCATION_TYPE"

        const val COLUMN_AST_UID = "DH_AST_UID"
    }
}
