/*
 * Marks a synced asset transaction COMPLETED and saves it. It then records a daily history entry
 * built from the asset's local copy.
 */
package com.raldanor.assetmanagement.service.impl.services

import com.raldanor.assetmanagement.model.db.DailyHistoryAsset
import com.raldanor.assetmanagement.model.offline.AssetOffline
import com.raldanor.assetmanagement.utils.TransactionStatus

internal class CheckAssetsSuccessAction internal constructor(private val service: OfflineTransactionsService) : Function1<AssetOffline, Unit> {
    override fun invoke(transaction: AssetOffline) {
        transaction.status = TransactionStatus.COMPLETED.ordinal
        service.databaseManager.addAssetOfflineTransaction(transaction)
        val asset = service.databaseManager.getAssetByIdBlocking(transaction.asset_uid)
        // If the asset is missing locally, the history entry is skipped; the COMPLETED status is
        // already saved.
        if (asset != null) {
            service.databaseManager.addDailyHistoryAsset(DailyHistoryAsset(asset))
        }
    }
}
