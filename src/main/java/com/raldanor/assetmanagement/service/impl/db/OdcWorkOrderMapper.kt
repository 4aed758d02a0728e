/*
 * Turns each OdcWorkOrder into a WorkOrder through the WorkOrder constructor, as an RxJava map
 * step that keeps list order.
 */
package com.raldanor.assetmanagement.service.impl.db

import com.raldanor.assetmanagement.model.db.OdcWorkOrder
import com.raldanor.assetmanagement.model.db.WorkOrder

import io.reactivex.functions.Function

internal object OdcWorkOrderMapper : Function<List<OdcWorkOrder>, List<WorkOrder>> {
    override fun apply(workOrders: List<OdcWorkOrder>): List<WorkOrder> = workOrders.map { WorkOrder(it) }
}
