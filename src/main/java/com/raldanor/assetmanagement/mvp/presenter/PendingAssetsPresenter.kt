/*
 * Finds assets that have uncompleted offline transactions and shows their details to the view. Two
 * queries are started, one for asset transactions and one for related-asset transactions. Each
 * matching row triggers its own details lookup. Every lookup result reaches the view as a one-item
 * list, so the view gets several showResult calls rather than one combined list. An empty query
 * result shows nothing.
 */
package com.raldanor.assetmanagement.mvp.presenter

import com.arellomobile.mvp.InjectViewState
import com.raldanor.assetmanagement.T2Controller
import com.raldanor.assetmanagement.model.AssetResponse
import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.mvp.view.SearchResultView
import com.raldanor.assetmanagement.service.IDatabaseManager
import com.raldanor.assetmanagement.service.IStorageManager
import com.raldanor.assetmanagement.utils.TransactionStatus
import com.raldanor.assetmanagement.utils.addTo
import javax.inject.Inject

@InjectViewState
class PendingAssetsPresenter : BasePresenter<SearchResultView<AssetResponse>>() {

    @Inject lateinit var databaseManager: IDatabaseManager
    @Inject lateinit var localStorage: IStorageManager

    init {
        T2Controller.serviceComponent.inject(this)
    }


    fun loadPendings() {
        databaseManager.getAssetOfflineTransactions()
                .subscribe({ listItems ->
                    run {
                        if (listItems.isNotEmpty()) {
                            // Only rows whose stored status equals the UNCOMPLETED ordinal pass.
                            // Because status is compared by ordinal, reordering TransactionStatus
                            // would change which rows match.
                            listItems.filter { it.transaction.status == TransactionStatus.UNCOMPLETED.ordinal }. forEach {
                                // These inner subscriptions are not added to compositeDisposable.
                                databaseManager.getAssetDetails(it.asset)
                                        .subscribe({
                                            // Each details result is shown as a single-item list,
                                            // so showResult runs once per pending asset.
                                            viewState.showResult(listOf(it))
                                        }, { it.printStackTrace() })
                            }
                        }
                    }
                })
                .addTo(compositeDisposable)
        // Started right after the first query, without waiting for it. Its results go to the view
        // through the same showResult calls.
        databaseManager.getRelatedOfflineTransactions()
                .subscribe({ listItems ->
                    run {
                        if (listItems.isNotEmpty()) {
                            listItems.filter { it.transaction.status == TransactionStatus.UNCOMPLETED.ordinal }
                                    .forEach {
                                        // Details are looked up for the parent of the related asset
                                        val asset = Asset()
                                        asset.id = it.relatedAsset.parent
                                        databaseManager.getAssetDetails(asset)
                                                .subscribe({
                                                    viewState.showResult(listOf(it))
                                                }, { it.printStackTrace() })
                                    }
                        }
                    }
                })
                .addTo(compositeDisposable)

    }
}
