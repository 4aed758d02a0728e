/*
 * Carries one asset relation and the rows joined to it between Android components as a Parcelable.
 * Each of the four object fields may be null and is written and read as a nested Parcelable.
 */
package com.raldanor.assetmanagement.model

import android.os.Parcel
import android.os.Parcelable
import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.model.db.AssetCategory
import com.raldanor.assetmanagement.model.db.Location
import com.raldanor.assetmanagement.model.db.RelatedAsset

/**
 * A relation to another asset, with that asset, its category and location; isHistorical marks an
 * ended relation.
 */
class RelatedAssetResponse() : Parcelable {

    var relatedAsset: RelatedAsset? = null

    var asset: Asset? = null

    var assetCategory: AssetCategory? = null

    var location: Location? = null

    /**
     * Not a constructor parameter, so it stays false unless a caller sets it after construction.
     */
    var isHistorical: Boolean = false

    constructor(relatedAsset: RelatedAsset?,
                asset: Asset?,
                assetCategory: AssetCategory?,
                location: Location?) : this() {
        this.relatedAsset = relatedAsset
        this.asset = asset
        this.assetCategory = assetCategory
        this.location = location
    }

    /**
     * Fields are read in the same order writeToParcel writes them.
     */
    constructor(source: Parcel) : this() {
        // readParcelable returns null where writeParcelable wrote null, and the nullable fields
        // accept that. Each read passes the field class's class loader.
        relatedAsset = source.readParcelable<RelatedAsset>(RelatedAsset::class.java.classLoader)
        asset = source.readParcelable<Asset>(Asset::class.java.classLoader)
        assetCategory = source.readParcelable<AssetCategory>(AssetCategory::class.java.classLoader)
        location = source.readParcelable<Location>(Location::class.java.classLoader)
        // Stored as an int: 1 reads back as true, 0 as false.
        isHistorical = source.readInt() == 1
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(relatedAsset, flags)
        writeParcelable(asset, flags)
        writeParcelable(assetCategory, flags)
        writeParcelable(location, flags)
        // Last write, matching the last read in the Parcel constructor. Changing the order on only
        // one side would shift every later field.
        writeInt(if (isHistorical) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RelatedAssetResponse> = object : Parcelable.Creator<RelatedAssetResponse> {
            override fun createFromParcel(source: Parcel): RelatedAssetResponse = RelatedAssetResponse(source)
            override fun newArray(size: Int): Array<RelatedAssetResponse?> = arrayOfNulls(size)
        }
    }
}
