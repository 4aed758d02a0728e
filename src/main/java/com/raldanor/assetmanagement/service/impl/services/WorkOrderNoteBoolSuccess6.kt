/*
 * Boolean consumer that hands the held offline note response to the success handler whatever value
 * arrives; the handler marks the transaction COMPLETED and refreshes the work order's daily
 * history.
 */
package com.raldanor.assetmanagement.service.impl.services

import com.raldanor.assetmanagement.model.offline.WorkOrderNoteOfflineResponse
import io.reactivex.functions.Consumer

internal class WorkOrderNoteBoolSuccess6(
    val offlineResponse: WorkOrderNoteOfflineResponse,
    val service: OfflineTransactionsService,
    val transactionFailed: WorkOrderNoteFailureHandler,
    val transactionSuccess: WorkOrderNoteSuccessHandler
) : Consumer<Boolean> {
    override fun accept(b: Boolean) {
        transactionSuccess(offlineResponse, offlineResponse.note.workOrderId)
    }
}
