/*
 * Stores a work order transaction that the server has confirmed in the local database, then adds
 * the matching work order to the daily history.
 */
package com.raldanor.assetmanagement.service.impl.services

import com.raldanor.assetmanagement.model.db.DailyHistoryWorkOrder
import com.raldanor.assetmanagement.model.db.WorkOrder
import com.raldanor.assetmanagement.model.offline.WorkOrderOfflineResponse
import com.raldanor.assetmanagement.utils.OfflineTransactionTask
import com.raldanor.assetmanagement.utils.TransactionStatus

/**
 * Handles successful WorkOrder transaction
 */
internal class CheckWorkOrdersSuccess(
    private val service: OfflineTransactionsService
) : Function2<WorkOrderOfflineResponse, WorkOrder, Unit> {
    override fun invoke(trans: WorkOrderOfflineResponse, flexWorkOrder: WorkOrder) {
        // Only an ADD that is still UNCOMPLETED swaps records. The transaction takes the server
        // id, the local work order is replaced by the server's copy, and offline notes move from
        // the old id to the new one. Both ids need to be non-null, or !! throws.
        if (trans.transaction.type == OfflineTransactionTask.ADD.ordinal &&
            trans.transaction.status == TransactionStatus.UNCOMPLETED.ordinal
        ) {
            with(trans.transaction) {
                this.status = TransactionStatus.COMPLETED.ordinal
                this.workOrderId = flexWorkOrder.id!!
            }
            service.databaseManager.addWorkOrderOfflineTransaction(trans.transaction)

            service.databaseManager.deleteWorkOrder(trans.workOrder)
            service.databaseManager.addWorkOrder(flexWorkOrder)

            service.databaseManager.updateOfflineNotes(trans.workOrder.id!!, flexWorkOrder.id!!)
        } else {
            // Other types, and an ADD that is already complete, are only marked COMPLETED.
            trans.transaction.status = TransactionStatus.COMPLETED.ordinal
            service.databaseManager.addWorkOrderOfflineTransaction(trans.transaction)
        }

        // For ADD, the history keeps the server copy with its new id. For other types it keeps the
        // local copy.
        service.databaseManager.addDailyHistoryWorkOrder(DailyHistoryWorkOrder(if (trans.transaction.type == OfflineTransactionTask.ADD.ordinal)
            flexWorkOrder else
            trans.workOrder
        ))
    }

}
