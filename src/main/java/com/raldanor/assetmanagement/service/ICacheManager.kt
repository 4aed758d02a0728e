/*
 * Declares the writes that copy server responses for assets, work orders and one work order's
 * notes into the local database.
 */
package com.raldanor.assetmanagement.service

import com.raldanor.assetmanagement.model.AssetResponse
import com.raldanor.assetmanagement.model.WorkOrderResponse
import com.raldanor.assetmanagement.model.db.WorkOrderNote

/**
 * Stores server responses in the local database.
 */
interface ICacheManager {

    fun putAssetResponse(response: AssetResponse)

    fun putWorkOrderResponse(response: WorkOrderResponse)

    fun putNotesResponse(workOrderId: Long, notes: List<WorkOrderNote>)
}
