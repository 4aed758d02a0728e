/*
 * Applies a server-confirmed related-asset transaction locally. It saves the transaction as
 * COMPLETED, updates the stored relation according to the transaction type, then adds a daily
 * history entry for both the parent and the child asset.
 */
package com.raldanor.assetmanagement.service.impl.services

import com.raldanor.assetmanagement.model.db.DailyHistoryAsset
import com.raldanor.assetmanagement.model.db.RelatedAsset
import com.raldanor.assetmanagement.model.offline.RelatedAssetOffline
import com.raldanor.assetmanagement.utils.OfflineTransactionTask
import com.raldanor.assetmanagement.utils.TransactionStatus

import java.util.Date
import java.util.concurrent.TimeUnit

internal class CheckSubAssetsSuccessAction internal constructor(private val service: OfflineTransactionsService) : Function2<RelatedAssetOffline, RelatedAsset, Unit> {
    override fun invoke(transaction: RelatedAssetOffline, relatedAsset: RelatedAsset) {
        transaction.status = TransactionStatus.COMPLETED.ordinal
        service.databaseManager.addRelatedOfflineTransaction(transaction)

        // Types other than ADD and DELETE only get the status update.
        if (transaction.type == OfflineTransactionTask.DELETE.ordinal) {
            // A DELETE keeps the relation row but stamps endDate in epoch seconds, so 5,000 ms
            // becomes 5 s, then saves it.
            relatedAsset.endDate = TimeUnit.MILLISECONDS.toSeconds(Date().time)
            service.databaseManager.putAssetsRelation(relatedAsset)
        }
        // A confirmed ADD stores the local relation copy.
        if (transaction.type == OfflineTransactionTask.ADD.ordinal) {
            service.databaseManager.putAssetsRelation(relatedAsset)
        }

        // Parent and child are looked up separately; if one is missing locally it is skipped
        // without affecting the other.
        var tempAsset = service.databaseManager.getAssetByIdBlocking(relatedAsset.parent)
        if (tempAsset != null) {
            service.databaseManager.addDailyHistoryAsset(DailyHistoryAsset(tempAsset))
        }

        tempAsset = service.databaseManager.getAssetByIdBlocking(relatedAsset.child)
        if (tempAsset != null) {
            service.databaseManager.addDailyHistoryAsset(DailyHistoryAsset(tempAsset))
        }
    }
}
