package com.raldanor.assetmanagement.service.impl.services

import com.raldanor.assetmanagement.model.offline.AssetOffline
import com.raldanor.assetmanagement.utils.TransactionStatus

/**
 * Decides whether a failed transaction can be retried later.
 */
internal class CheckAssetsFailureAction internal constructor(private val service: OfflineTransactionsService) : Function3<AssetOffline, Int?, Throwable, Unit> {
    override fun invoke(transaction: AssetOffline, code: Int?, e: Throwable) {
        // A null code, from a network error without an HTTP status, is kept for a retry too.
        if (code == null || code in OfflineTransactionsService.serverDownErrors) {
            // Server-down codes keep the transaction UNCOMPLETED so it can be sent again.
            transaction.status = TransactionStatus.UNCOMPLETED.ordinal
            service.databaseManager.addAssetOfflineTransaction(transaction)
        } else {
            transaction.status = TransactionStatus.FAILED.ordinal
            service.databaseManager.addAssetOfflineTransaction(transaction)
        }
    }
}
