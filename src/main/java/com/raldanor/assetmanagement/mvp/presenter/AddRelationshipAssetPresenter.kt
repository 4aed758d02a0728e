/*
 * Pages through sub-assets that can be attached to a given asset and creates or swaps parent–child
 * relationships, reporting to an AddSubAssetView. searchAssets resets paging and stores the asset
 * and filter that requestNextPage reuses, so a search must come first. Each page asks for 10 items
 * sorted by the base class's current order and direction. swapRelationship removes the old link
 * and then hands the new one to createRelationship, which writes daily history for both assets on
 * success.
 */
package com.raldanor.assetmanagement.mvp.presenter

import com.arellomobile.mvp.InjectViewState
import com.raldanor.assetmanagement.T2Controller
import com.raldanor.assetmanagement.model.AssetFilter
import com.raldanor.assetmanagement.model.AssetResponse
import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.model.db.DailyHistoryAsset
import com.raldanor.assetmanagement.model.db.RelatedAsset
import com.raldanor.assetmanagement.mvp.view.AddSubAssetView
import com.raldanor.assetmanagement.service.IDatabaseManager
import com.raldanor.assetmanagement.service.ITransactionsManager
import com.raldanor.assetmanagement.utils.addTo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@InjectViewState
class AddRelationshipAssetPresenter : SortingMvpPresenter<AddSubAssetView, AssetResponse>() {

    @Inject
    lateinit var transactionManager: ITransactionsManager
    @Inject
    lateinit var databaseManager: IDatabaseManager

    /**
     * Set by searchAssets and read by every later page request; reading it before the first search
     * throws, as with any unset lateinit property.
     */
    private lateinit var filter: AssetFilter
    private lateinit var asset: Asset

    override val compositeDisposable = CompositeDisposable()
    override val sortOrders: Array<Enum<*>> = AddRelationshipSearchSortOrder.values().toList().toTypedArray()
    override var order: Enum<*> = AddRelationshipSearchSortOrder.LOCATION_TYPE
    override var direction: Direction = Direction.ASC

    /**
     * Holds the current page request; once that request ends the subscription reports disposed, so
     * a non-disposed value means a load is still running.
     */
    private var loadingSubscription: Disposable? = null
    private var page = 0
    /**
     * Starts true so that requestNextPage does nothing until searchAssets has reset paging.
     */
    private var allLoaded = true
    val hasMoreItems: Boolean
        get() = !allLoaded

    init {
        T2Controller.serviceComponent.inject(this)
    }

    fun searchAssets(asset: Asset, filter: AssetFilter) {
        // Dropping the running request keeps a page from the previous search from reaching the
        // view after the reset.
        loadingSubscription?.dispose()
        page = 0
        allLoaded = false
        this.filter = filter
        this.asset = asset
        requestNextPage()
    }

    override fun changeSortOrder(column: Int) {
        super.changeSortOrder(column)
        viewState.refresh()
    }

    fun requestNextPage() {
        if (loadingSubscription?.isDisposed == false || allLoaded) {
            return
        }
        viewState.showProgressDialog()
        // The page size 10 is also the fullness test: a reply of 10 items leaves allLoaded false
        // and moves page from 0 to 1, while a reply of 7 sets allLoaded and ends paging. A failed
        // request becomes an empty list, which also ends paging. The dialog closes only once
        // allLoaded is set, so it stays up while more pages may follow.
        loadingSubscription = transactionManager.getAvailableSubAssets(filter, asset.id, page, 10, SortOrderDb(order, direction))
                .doOnError(Throwable::printStackTrace)
                .onErrorReturnItem(emptyList())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { allLoaded = it.size < 10 }
                .doOnNext { page++ }
                .doOnTerminate { if (allLoaded) viewState.dismissProgressDialog() }
                .subscribe({ viewState.showResult(it) }, Throwable::printStackTrace)
    }

    fun createRelationship(parent: Asset, child: Asset) {
        viewState.showProgressDialog()
        // Both time arguments are the current time in whole seconds, truncated, so 5,999 ms
        // becomes 5.
        val asset = RelatedAsset(parent.id, child.id, TimeUnit.MILLISECONDS.toSeconds(Date().time), 0,
                TimeUnit.MILLISECONDS.toSeconds(Date().time))
        transactionManager.addSubAsset(asset)
                .doOnTerminate { viewState.dismissProgressDialog() }
                .subscribe({
                    viewState.returnRelatedAsset(it)
                    viewState.addSubAssetResult(true)
                    databaseManager.addDailyHistoryAsset(DailyHistoryAsset(parent))
                    databaseManager.addDailyHistoryAsset(DailyHistoryAsset(child))
                },
                        {
                            // On failure the relation is stored locally with parent id 0
                            databaseManager.putAssetsRelation(RelatedAsset(0, child.id, TimeUnit.MILLISECONDS.toSeconds(Date().time), 0,
                                    0))
                            viewState.addSubAssetResult(false)
                            // The child is dropped from the view's list by its id once the
                            // relationship could not be sent.
                            viewState.removeAsset(child.id)
                            it.printStackTrace()
                        })
                .addTo(compositeDisposable)
    }

    fun swapRelationship(old: RelatedAsset, new: RelatedAsset) {
        viewState.showProgressDialog()
        // doOnComplete runs before the completion callback, so the old parent's history and the
        // local removal, done only while online, finish before the new relationship is requested.
        transactionManager.removeSubAsset(old)
                .doOnComplete {
                    val oldParent = databaseManager.getAssetByIdBlocking(old.parent)
                    oldParent?.let { databaseManager.addDailyHistoryAsset(DailyHistoryAsset(it)) }
                    if (transactionManager.isOnline()) {
                        databaseManager.removeRelation(old)
                    }
                }
                .subscribe(
                        {
                            // If either end is missing locally no new relationship is created;
                            // otherwise createRelationship shows its own progress and reports the
                            // result.
                            val parent = databaseManager.getAssetByIdBlocking(new.parent)
                            val child = databaseManager.getAssetByIdBlocking(new.child)
                            if (parent != null && child != null) {
                                createRelationship(parent, child)
                            }
                        },
                        {
                            // A failed removal skips both the local cleanup and the new
                            // relationship.
                            viewState.dismissProgressDialog()
                            viewState.addSubAssetResult(false)
                            it.printStackTrace()
                        }
                )
                .addTo(compositeDisposable)
    }
}
