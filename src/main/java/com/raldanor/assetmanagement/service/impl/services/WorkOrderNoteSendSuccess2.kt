/*
 * Success consumer for a sent note, handing the held offline response and the reply's uid to the
 * success handler.
 */
package com.raldanor.assetmanagement.service.impl.services

import com.raldanor.assetmanagement.model.offline.WorkOrderNoteOfflineResponse
import com.raldanor.assetmanagement.model.response.WorkOrderNoteApiResponse
import io.reactivex.functions.Consumer

internal class WorkOrderNoteSendSuccess2(
    val offlineResponse: WorkOrderNoteOfflineResponse,
    val service: OfflineTransactionsService,
    val transactionFailed: WorkOrderNoteFailureHandler,
    val transactionSuccess: WorkOrderNoteSuccessHandler
) : Consumer<WorkOrderNoteApiResponse> {
    override fun accept(response: WorkOrderNoteApiResponse) {
        // For an ADD transaction the handler saves this uid as the note's id and as the
        // transaction's workOrderNoteId.
        transactionSuccess(offlineResponse, response.uid)
    }
}
