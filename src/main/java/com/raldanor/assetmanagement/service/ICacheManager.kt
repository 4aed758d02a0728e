package com.raldanor.assetmanagement.service

import com.raldanor.assetmanagement.model.AssetResponse
import com.raldanor.assetmanagement.model.WorkOrderResponse
import com.raldanor.assetmanagement.model.db.WorkOrderNote

/**
 * Each put accepts a nullable response or list, so callers may pass a failed or empty result
 * without checking it first.
 */
interface ICacheManager {

    fun putAssetResponse(assetResponse: AssetResponse?)

    fun putWorkOrderResponse(workOrder: WorkOrderResponse?)

    fun putNotesResponse(workOrderId: Long, workOrderNotes: List<WorkOrderNote>?)
}
