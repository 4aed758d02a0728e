/*
 * Implements ICacheManager by handing each server response to ISyncManager. Cached responses
 * therefore go through the same sync writes as regular sync data rather than a separate store.
 */
package com.raldanor.assetmanagement.service.impl.db

import com.raldanor.assetmanagement.model.AssetResponse
import com.raldanor.assetmanagement.model.WorkOrderResponse
import com.raldanor.assetmanagement.model.db.WorkOrderNote
import com.raldanor.assetmanagement.service.ICacheManager
import com.raldanor.assetmanagement.service.ISyncManager

class SyncCacheManager(val syncManager: ISyncManager) : ICacheManager {

    override fun putNotesResponse(workOrderId: Long, notes: List<WorkOrderNote>) {
        syncManager.syncNotesForWorkOrder(workOrderId, notes)
    }

    override fun putAssetResponse(response: AssetResponse) {
        if(response.location != null)
            // apply changes the response's own Location object, so its locationDetails is blank
            // both in the synced copy and in the response afterwards.
            syncManager.syncLocations(listOf(response.location!!).map { it.apply { locationDetails = "" } })
        syncManager.syncAssets(listOf(response.asset))
    }

    override fun putWorkOrderResponse(response: WorkOrderResponse) {
        // A work-order response is split into its asset, work order and worker, each synced as a
        // one-element list.
        syncManager.syncAssets(listOf(response.asset))
        syncManager.syncWorkOrders(listOf(response.workOrder))
        syncManager.syncUsers(listOf(response.worker))
    }
}
