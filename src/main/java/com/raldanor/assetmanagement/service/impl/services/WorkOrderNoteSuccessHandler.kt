/*
 * Completes a successfully sent offline note transaction in the local database. It saves the
 * transaction as COMPLETED, then syncs the stored note by transaction type: an ADD replaces the
 * local note with one carrying the server-assigned id, a DELETE removes the note, and other types
 * only update the status. Finally, if the note's work order is stored, it records that work order
 * in the daily history.
 */
package com.raldanor.assetmanagement.service.impl.services

import com.raldanor.assetmanagement.model.db.DailyHistoryWorkOrder
import com.raldanor.assetmanagement.model.offline.WorkOrderNoteOfflineResponse
import com.raldanor.assetmanagement.utils.OfflineTransactionTask
import com.raldanor.assetmanagement.utils.TransactionStatus

internal class WorkOrderNoteSuccessHandler(
    val service: OfflineTransactionsService
) : (WorkOrderNoteOfflineResponse, Long) -> Unit {
    override fun invoke(response: WorkOrderNoteOfflineResponse, workOrderNoteId: Long) {
        if (response.transaction.type == OfflineTransactionTask.ADD.ordinal) {
            service.databaseManager.addWorkOrderNoteOfflineTransaction(
                response.transaction.also {
                    it.status = TransactionStatus.COMPLETED.ordinal
                    it.workOrderNoteId = workOrderNoteId
                }
            )
            // we should remove WorkOrderNote and add Note with real workOrderNoteId
            service.databaseManager.deleteWorkOrderNote(response.note)
            service.databaseManager.addWorkOrderNote(
                response.note.also { workOrderNote ->
                    workOrderNote.id = workOrderNoteId
                }
            )
        } else {
            service.databaseManager.addWorkOrderNoteOfflineTransaction(
                response.transaction.also { it.status = TransactionStatus.COMPLETED.ordinal }
            )
            if (response.transaction.type == OfflineTransactionTask.DELETE.ordinal) {
                service.databaseManager.deleteWorkOrderNote(response.note)
            }
        }
        service.databaseManager.getWorkOrderByIdBlocking(response.note.workOrderId)?.let { responseWorkOrder ->
            service.databaseManager.addDailyHistoryWorkOrder(
                DailyHistoryWorkOrder(responseWorkOrder.workOrder)
            )
        }
    }
}
