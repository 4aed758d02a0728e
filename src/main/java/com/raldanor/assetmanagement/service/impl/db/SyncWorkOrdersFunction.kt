/*
 * Callable function value that passes a list of work orders straight to the given sync manager's
 * syncWorkOrders.
 */
package com.raldanor.assetmanagement.service.impl.db

import com.raldanor.assetmanagement.model.db.WorkOrder
import com.raldanor.assetmanagement.service.ISyncManager

private class SyncWorkOrdersFunction(private val manager: ISyncManager) : (List<WorkOrder>) -> Unit {
    override fun invoke(workOrders: List<WorkOrder>) = manager.syncWorkOrders(workOrders)
}
