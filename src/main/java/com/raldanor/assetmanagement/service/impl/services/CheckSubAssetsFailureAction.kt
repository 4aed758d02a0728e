/*
 * Settles a related-asset transaction the server did not accept. The status code decides between
 * keeping it for a retry and failing it for good, and a failed ADD also undoes the local relation.
 */
package com.raldanor.assetmanagement.service.impl.services

import com.raldanor.assetmanagement.model.db.RelatedAsset
import com.raldanor.assetmanagement.model.offline.RelatedAssetOffline
import com.raldanor.assetmanagement.utils.OfflineTransactionTask
import com.raldanor.assetmanagement.utils.TransactionStatus

internal class CheckSubAssetsFailureAction internal constructor(private val service: OfflineTransactionsService) : Function4<RelatedAssetOffline, RelatedAsset, Int?, Throwable, Unit> {
    override fun invoke(transaction: RelatedAssetOffline, relatedAsset: RelatedAsset, code: Int?, e: Throwable) {
        // Server-down codes or a null code keep the transaction retryable and leave the local
        // relation unchanged.
        if (code == null || code in OfflineTransactionsService.serverDownErrors) {
            transaction.status = TransactionStatus.UNCOMPLETED.ordinal
            service.databaseManager.addRelatedOfflineTransaction(transaction)
        } else {
            // Any HTTP code not in serverDownErrors, such as a 400, marks the transaction FAILED
            // permanently.
            transaction.status = TransactionStatus.FAILED.ordinal
            service.databaseManager.addRelatedOfflineTransaction(transaction)

            // Only an ADD is rolled back by removing the relation; a failed DELETE leaves the
            // local relation in place.
            if (transaction.type == OfflineTransactionTask.ADD.ordinal) {
                //rollback add
                service.databaseManager.removeRelation(relatedAsset)
            }
        }
    }
}
