/*
 * Error consumer for a failed offline note send, forwarding the note's transaction and the error
 * to the failure handler.
 */
package com.raldanor.assetmanagement.service.impl.services

import com.raldanor.assetmanagement.model.offline.WorkOrderNoteOfflineResponse
import io.reactivex.functions.Consumer
import retrofit2.HttpException

internal class WorkOrderNoteSendFailure5(
    val offlineResponse: WorkOrderNoteOfflineResponse,
    val service: OfflineTransactionsService,
    val transactionFailed: WorkOrderNoteFailureHandler,
    val transactionSuccess: WorkOrderNoteSuccessHandler
) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        // A null code from a non-HTTP error, or a server-down code, leaves it UNCOMPLETED; other
        // codes mark it FAILED.
        transactionFailed(offlineResponse.transaction, (e as? HttpException)?.code(), e)
    }
}
