/*
 * Carries a work order and its joined rows between Android components as a Parcelable. Every field
 * except assetCategory is non-null, and the no-argument constructor starts each one as an empty
 * placeholder object. worker is written as a Serializable, while the others are nested
 * Parcelables.
 */
package com.raldanor.assetmanagement.model

import android.os.Parcel
import android.os.Parcelable
import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.model.db.AssetCategory
import com.raldanor.assetmanagement.model.db.Location
import com.raldanor.assetmanagement.model.db.WorkCategory
import com.raldanor.assetmanagement.model.db.WorkOrder

/**
 * A work order with its asset, asset category (may be null), location, work category and
 * assigned worker.
 */
class WorkOrderResponse() : Parcelable {

    var workOrder = WorkOrder()

    var asset = Asset()

    var assetCategory: AssetCategory? = null

    /**
     * Placeholder location with id 0, an empty description and type 0 until a real one is set.
     */
    var location = Location(0, "", 0)

    var workCategory = WorkCategory()

    var worker = MobileUser()

    constructor(workOrder: WorkOrder,
                asset: Asset,
                assetCategory: AssetCategory?,
                location: Location,
                workCategory: WorkCategory,
                worker: MobileUser) : this() {
        this.workOrder = workOrder
        this.asset = asset
        this.assetCategory = assetCategory
        this.location = location
        this.workCategory = workCategory
        this.worker = worker
    }

    /**
     * Fields are read in the same order writeToParcel writes them.
     */
    constructor(source: Parcel) : this() {
        // The !! turns a null read into a NullPointerException. writeToParcel writes these fields
        // from non-null properties, so a parcel made by this class carries no null here.
        workOrder = source.readParcelable<WorkOrder>(WorkOrder::class.java.classLoader)!!
        asset = source.readParcelable<Asset>(Asset::class.java.classLoader)!!
        // The only nullable field, so a null read is kept as it is.
        assetCategory = source.readParcelable<AssetCategory>(AssetCategory::class.java.classLoader)
        location = source.readParcelable<Location>(Location::class.java.classLoader)!!
        workCategory = source.readParcelable<WorkCategory>(WorkCategory::class.java.classLoader)!!
        // MobileUser is Serializable, not Parcelable
        worker = source.readSerializable() as MobileUser
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(workOrder, flags)
        writeParcelable(asset, flags)
        writeParcelable(assetCategory, flags)
        writeParcelable(location, flags)
        writeParcelable(workCategory, flags)
        // Written last to match the readSerializable that ends the Parcel constructor.
        writeSerializable(worker)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WorkOrderResponse> = object : Parcelable.Creator<WorkOrderResponse> {
            override fun createFromParcel(source: Parcel): WorkOrderResponse = WorkOrderResponse(source)
            override fun newArray(size: Int): Array<WorkOrderResponse?> = arrayOfNulls(size)
        }
    }
}
