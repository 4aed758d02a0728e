/*
 * Loads and edits the assets related to one asset for a SubAssetsView, sorted by order and
 * direction from the sorting base class. A parent asset gets its sub-assets from the transactions
 * manager. Any other asset gets a search over its parent, with each hit wrapped as a new relation.
 * Removing a relation calls the transactions manager and then updates the local database. Each
 * request opens the progress dialog first and closes it from doOnEach. Subscriptions go into
 * compositeDisposable.
 */
package com.raldanor.assetmanagement.mvp.presenter

import com.arellomobile.mvp.InjectViewState
import com.raldanor.assetmanagement.T2Controller
import com.raldanor.assetmanagement.model.AssetFilter
import com.raldanor.assetmanagement.model.RelatedAssetResponse
import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.model.db.DailyHistoryAsset
import com.raldanor.assetmanagement.model.db.RelatedAsset
import com.raldanor.assetmanagement.mvp.view.SubAssetsView
import com.raldanor.assetmanagement.service.IDatabaseManager
import com.raldanor.assetmanagement.service.ITransactionsManager
import com.raldanor.assetmanagement.utils.addTo
import io.reactivex.Observable
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@InjectViewState
class AssetRelatedPresenter : SortingMvpPresenter<SubAssetsView, RelatedAssetResponse>() {

    init {
        // Injection happens in init, before the fields below are set. The lateinit fields have no
        // initializers, so nothing overwrites the injected values.
        T2Controller.serviceComponent.inject(this)
    }

    @Inject
    lateinit var transactionManager: ITransactionsManager
    @Inject
    lateinit var databaseManager: IDatabaseManager

    /**
     * Sorting starts ascending by asset description. Every load reads order and direction again
     * when it builds SortOrderDb.
     */
    override var direction: Direction = Direction.ASC
    override var order: Enum<*> = AssetRelatedSearchSortOrder.ASSET_DESCRIPTION
    override val sortOrders: Array<Enum<*>> = AssetRelatedSearchSortOrder.values().toList().toTypedArray()

    private var asset: Asset? = null

    fun loadRelatedAssets(asset: Asset) {
        this.asset = asset
        viewState.showProgressDialog()
        if (asset.isParentAsset) {
            transactionManager.getSubAssets(asset, SortOrderDb(order, direction))
                    .doOnEach { viewState.dismissProgressDialog() }
                    .flatMap {
                        Observable.fromIterable(it)
                    }
                    .filter { asset.id != it.relatedAsset?.child }
                    .toList()
                    .subscribe({ result ->
                        viewState.showResult(result)
                    }, { t -> t.printStackTrace() })
                    .addTo(compositeDisposable)
        } else {
            // Searches with a filter built from the asset's parent. Only page 0 with 10 items is
            // requested, so at most ten assets come back.
            transactionManager.searchAssets(AssetFilter(asset.parent), 0, 10, SortOrderDb(order, direction))
                    .doOnEach { viewState.dismissProgressDialog() }
                    .flatMap {
                        Observable.fromIterable(it)
                    }
                    .map {
                        // Times are stored in seconds: 12_345 ms becomes 12. A null category or
                        // location makes !! throw, and the error handler then only prints the
                        // stack trace.
                        RelatedAssetResponse(RelatedAsset(it.asset.id, asset.id, TimeUnit.MILLISECONDS.toSeconds(Date().time),
                                modifyDate = TimeUnit.MILLISECONDS.toSeconds(it.asset.lastModifyDate.time)), it.asset, it.category!!, it.location!!)
                    }
                    .toList()
                    .subscribe({ assets ->
                        viewState.showResult(assets)
                    }, { t -> t.printStackTrace() })
                    .addTo(compositeDisposable)

        }
    }


    fun removeRelationship(relatedAsset: RelatedAsset) {
        viewState.showProgressDialog()
        transactionManager.removeSubAsset(relatedAsset)
                .doOnComplete {
                    // A relation without a uid is not written locally. Otherwise apply sets
                    // endDate on the caller's own object before saving it.
                    if (relatedAsset.uid != null) {
                        databaseManager.putAssetsRelation(relatedAsset.apply { endDate = TimeUnit.MILLISECONDS.toSeconds(Date().time) })
                    }
                }
                .doOnEach { viewState.dismissProgressDialog() }
                .subscribe({ response ->
                    viewState.subAssetsRemoved(true, relatedAsset)
                    // The parent is looked up with a blocking call. If it is not in the database,
                    // no daily history entry is added.
                    val parentAsset = databaseManager.getAssetByIdBlocking(relatedAsset.parent)
                    if (parentAsset != null) {
                        databaseManager.addDailyHistoryAsset(DailyHistoryAsset(parentAsset))
                    }
                }, { e ->
                    viewState.subAssetsRemoved(false, relatedAsset)
                    e.printStackTrace()
                })
                .addTo(compositeDisposable)
    }

    override fun changeSortOrder(column: Int) {
        super.changeSortOrder(column)
        // The view is told to refresh after the base class updates order and direction, so the
        // next load uses them.
        viewState.refresh()
    }

}
