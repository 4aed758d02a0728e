/*
 * Adapts an RxJava error callback into a call to CheckWorkOrdersFailure, passing the response's
 * offline transaction and the HTTP status code, if there is one.
 */
package com.raldanor.assetmanagement.service.impl.services

import com.raldanor.assetmanagement.model.offline.WorkOrderOfflineResponse
import io.reactivex.functions.Consumer
import retrofit2.HttpException

internal class CheckWorkOrdersFailureConsumer1(
    private val workOrderResponse: WorkOrderOfflineResponse,
    private val service: OfflineTransactionsService,
    private val transactionFailed: CheckWorkOrdersFailure,
    private val transactionSuccess: CheckWorkOrdersSuccess
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // Any error that is not an HttpException gives a null code, so the transaction stays
        // UNCOMPLETED.
        transactionFailed(
            workOrderResponse.transaction,
            (throwable as? HttpException)?.code(),
            throwable
        )
    }
}
