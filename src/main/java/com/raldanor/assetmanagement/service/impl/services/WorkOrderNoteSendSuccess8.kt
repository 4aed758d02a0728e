/*
 * Success consumer for a sent note that ignores the reply body and hands the held offline response
 * to the success handler, with the note's workOrderId as the id argument.
 */
package com.raldanor.assetmanagement.service.impl.services

import com.raldanor.assetmanagement.model.offline.WorkOrderNoteOfflineResponse
import com.raldanor.assetmanagement.model.response.WorkOrderNoteApiResponse
import io.reactivex.functions.Consumer

internal class WorkOrderNoteSendSuccess8(
    val offlineResponse: WorkOrderNoteOfflineResponse,
    val service: OfflineTransactionsService,
    val transactionFailed: WorkOrderNoteFailureHandler,
    val transactionSuccess: WorkOrderNoteSuccessHandler
) : Consumer<WorkOrderNoteApiResponse> {
    override fun accept(response: WorkOrderNoteApiResponse) {
        transactionSuccess(offlineResponse, offlineResponse.note.workOrderId)
    }
}
