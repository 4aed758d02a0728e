package com.raldanor.assetmanagement.service.impl.services

import com.raldanor.assetmanagement.model.offline.WorkOrderOffline
import com.raldanor.assetmanagement.utils.TransactionStatus

/**
 * Handles failed work order transaction
 */
internal class CheckWorkOrdersFailure(
    private val service: OfflineTransactionsService
) : Function3<WorkOrderOffline, Int?, Throwable, Unit> {
    override fun invoke(workOrderOffline: WorkOrderOffline, errorCode: Int?, throwable: Throwable) {
        // Server-down codes or a null code keep the transaction UNCOMPLETED for a retry; any other
        // code marks it FAILED for good.
        if (errorCode == null || errorCode in OfflineTransactionsService.serverDownErrors) {
            with(workOrderOffline) {
                this.status = TransactionStatus.UNCOMPLETED.ordinal
                service.databaseManager.addWorkOrderOfflineTransaction(this)
            }
        } else {
            with(workOrderOffline) {
                this.status = TransactionStatus.FAILED.ordinal
                service.databaseManager.addWorkOrderOfflineTransaction(this)
            }
        }
    }
}
