/*
 * Updates an asset's location or deactivates it through the transactions manager and reports the
 * outcome to an AssetDetail view. Both paths show a progress dialog first; on success they write
 * the returned asset to the local database only while online, then add a daily history entry
 * regardless of connection. updateLocation nests two subscriptions, starting the update only
 * inside the location lookup's success callback, and both are tracked in the inherited
 * compositeDisposable.
 */
package com.raldanor.assetmanagement.mvp.presenter

import com.arellomobile.mvp.InjectViewState
import com.raldanor.assetmanagement.T2Controller
import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.model.db.DailyHistoryAsset
import com.raldanor.assetmanagement.mvp.view.AssetDetail
import com.raldanor.assetmanagement.service.IDatabaseManager
import com.raldanor.assetmanagement.service.ITransactionsManager
import com.raldanor.assetmanagement.utils.addTo
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

@InjectViewState
class AssetDetailsPresenter : BasePresenter<AssetDetail>() {
    @Inject
    lateinit var transactionManager: ITransactionsManager
    @Inject
    lateinit var databaseManager: IDatabaseManager

    /**
     * Injection runs at construction, so both managers are set before any method is called.
     */
    init {
        T2Controller.serviceComponent.inject(this)
    }

    /**
     * Resolves the location locally first, then sends the update; the progress dialog closes when
     * the inner update ends or the lookup fails.
     */
    fun updateLocation(locationId: Long, locationType: Int, asset: Asset) {
        viewState.showProgressDialog()
        databaseManager.getLocation(locationType, locationId)
                .subscribe({ location ->
                    transactionManager.updateAssetLocation(asset, location)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnTerminate { viewState.dismissProgressDialog() }
                            .subscribe(
                                    {
                                        // The progress dialog has already been dismissed here,
                                        // because doOnTerminate runs before the success callback.
                                        if (transactionManager.isOnline()) {
                                            databaseManager.updateAsset(it.asset)
                                        }
                                        databaseManager.addDailyHistoryAsset(DailyHistoryAsset(it.asset))
                                        viewState.itemUpdated(true)
                                        viewState.updateAsset(it)
                                    },
                                    {
                                        it.printStackTrace()
                                        viewState.itemUpdated(false)
                                    })
                            .addTo(compositeDisposable)
                }, {
                    it.printStackTrace()
                    viewState.dismissProgressDialog()
                    viewState.itemUpdated(false)
                })
                .addTo(compositeDisposable)
    }

    fun deactivateAsset(asset: Asset) {
        viewState.showProgressDialog()
        transactionManager.deactivateAsset(asset)
                .doOnTerminate { viewState.dismissProgressDialog() }
                .subscribe(
                        {
                            // Success is reported from the response itself, before the local write
                            // below.
                            viewState.itemUpdated(it != null)
                            if (transactionManager.isOnline()) {
                                // apply changes the returned asset in place, so when online the
                                // history entry at the next step also records status 0; offline it
                                // keeps the status the response carried.
                                val updatedAsset = it.asset.apply {
                                    status = 0
                                }
                                databaseManager.updateAsset(updatedAsset)
                            }
                            databaseManager.addDailyHistoryAsset(DailyHistoryAsset(it.asset))
                        },
                        {
                            // A failed deactivation only reports failure; no local write or
                            // history entry is made.
                            viewState.itemUpdated(false)
                        }
                )
                .addTo(compositeDisposable)
    }
}
