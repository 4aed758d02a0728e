/*
 * Hands a successful work order API response to CheckWorkOrdersSuccess, after converting it to a
 * WorkOrder, together with the offline response this consumer holds.
 */
package com.raldanor.assetmanagement.service.impl.services

import com.raldanor.assetmanagement.model.offline.WorkOrderOfflineResponse
import com.raldanor.assetmanagement.model.response.WorkOrderApiResponse
import com.raldanor.assetmanagement.utils.ApiConverter
import io.reactivex.functions.Consumer

internal class CheckWorkOrdersSuccessConsumer4(
    private val workOrderResponse: WorkOrderOfflineResponse,
    private val service: OfflineTransactionsService,
    private val transactionFailed: CheckWorkOrdersFailure,
    private val transactionSuccess: CheckWorkOrdersSuccess
) : Consumer<WorkOrderApiResponse> {
    override fun accept(response: WorkOrderApiResponse) {
        // The conversion must run first, because the handler needs the server's work order and its
        // id.
        transactionSuccess(
            workOrderResponse,
            ApiConverter.convertWorkOrderResponse(response).workOrder
        )
    }
}
