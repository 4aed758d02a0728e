/*
 * Pairs an optional daily work-order history entry, held as pending, with its work order response.
 * Only the response is required by the two-argument constructor.
 */
package com.raldanor.assetmanagement.model

import com.raldanor.assetmanagement.model.db.DailyHistoryWorkOrder

class DailyHistoryWorkOrderResponse {
    var pending: DailyHistoryWorkOrder? = null
    var workOrderResponse: WorkOrderResponse? = null

    constructor()
    constructor(pending: DailyHistoryWorkOrder?, workOrderResponse: WorkOrderResponse) {
        this.pending = pending
        this.workOrderResponse = workOrderResponse
    }
}
