package com.raldanor.assetmanagement.service.impl.services

import com.raldanor.assetmanagement.model.offline.WorkOrderNoteOffline
import com.raldanor.assetmanagement.utils.TransactionStatus

internal class WorkOrderNoteFailureHandler(
    val service: OfflineTransactionsService
) : (WorkOrderNoteOffline, Int?, Throwable) -> Unit {
    /**
     * Server-down codes, or null from a non-HTTP error, leave the transaction UNCOMPLETED so it can
     * be sent again; any other code marks it FAILED.
     */
    override fun invoke(workOrderNoteOffline: WorkOrderNoteOffline, code: Int?, throwable: Throwable) {
        if (code == null || code in OfflineTransactionsService.serverDownErrors)
            service.databaseManager.addWorkOrderNoteOfflineTransaction(
                workOrderNoteOffline.also {
                    it.status = TransactionStatus.UNCOMPLETED.ordinal
                }
            )
        else
            service.databaseManager.addWorkOrderNoteOfflineTransaction(
                workOrderNoteOffline.also {
                    it.status = TransactionStatus.FAILED.ordinal
                }
            )
    }
}
