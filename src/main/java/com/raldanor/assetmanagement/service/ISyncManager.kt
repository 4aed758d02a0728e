/*
 * Declares how server data is written into local storage, with one method per entity type, each
 * taking the full list to sync.
 */
package com.raldanor.assetmanagement.service

import com.raldanor.assetmanagement.model.MobileUser
import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.model.db.AssetCategory
import com.raldanor.assetmanagement.model.db.AssetGroup
import com.raldanor.assetmanagement.model.db.Location
import com.raldanor.assetmanagement.model.db.RelatedAsset
import com.raldanor.assetmanagement.model.db.WorkCategory
import com.raldanor.assetmanagement.model.db.WorkOrder
import com.raldanor.assetmanagement.model.db.WorkOrderNote

interface ISyncManager {
    /**
     * Named to run before the per-entity sync calls; the interface itself does not enforce that
     * order.
     */
    fun removeUnusedDataBeforeSync()

    fun syncWorkOrders(workOrders: List<WorkOrder>)

    fun syncWorkCategories(workCategories: List<WorkCategory>)

    fun syncAssetCategories(assetCategories: List<AssetCategory>)

    fun syncAssetGroups(assetGroups: List<AssetGroup>)

    fun syncLocations(locations: List<Location>)

    fun syncAssets(assets: List<Asset>)

    fun syncRelations(relations: List<RelatedAsset>)

    fun syncUsers(users: List<MobileUser>)

    fun syncNotes(workOrderNotes: List<WorkOrderNote>)

    /**
     * Unlike syncNotes, this variant is scoped to one work order by its id, so only that order's
     * notes are handed over.
     */
    fun syncNotesForWorkOrder(workOrderId: Long, notes: List<WorkOrderNote>)
}
