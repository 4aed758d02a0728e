/*
 * Bundles an asset with its optional category and location and a work-order count, so the bundle
 * can travel through a Parcel. The parcel constructor reads the fields in the same order that
 * writeToParcel writes them. CREATOR lets Android rebuild instances from that stream.
 */
package com.raldanor.assetmanagement.model

import android.os.Parcel
import android.os.Parcelable

import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.model.db.AssetCategory
import com.raldanor.assetmanagement.model.db.Location

class AssetResponse() : Parcelable {

    /**
     * Never null; it defaults to an empty Asset. By contrast, category and location may be null.
     */
    var asset = Asset()

    var category: AssetCategory? = null

    var location: Location? = null

    var workOrdersCount: Int = 0

    constructor(asset: Asset,
                category: AssetCategory,
                location: Location,
                workOrdersCount: Int = 0) : this() {
        this.asset = asset
        this.category = category
        this.location = location
        this.workOrdersCount = workOrdersCount
    }

    /**
     * The read order must match writeToParcel: asset, category, location, then count. A null asset
     * read from the stream throws a NullPointerException through the !! operator.
     */
    constructor(source: Parcel) : this() {
        asset = source.readParcelable<Asset>(Asset::class.java.classLoader)!!
        category = source.readParcelable<AssetCategory>(AssetCategory::class.java.classLoader)
        location = source.readParcelable<Location>(Location::class.java.classLoader)
        workOrdersCount = source.readInt()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(asset, flags)
        writeParcelable(category, flags)
        writeParcelable(location, flags)
        writeInt(workOrdersCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssetResponse> = object : Parcelable.Creator<AssetResponse> {
            override fun createFromParcel(source: Parcel): AssetResponse = AssetResponse(source)
            // Returns a null-filled array of the requested size, as Parcelable.Creator requires.
            override fun newArray(size: Int): Array<AssetResponse?> = arrayOfNulls(size)
        }
    }
}
