/*
 * Loads one page of an asset's sub-asset history through the transactions manager and shows it in
 * a sortable result view. getHistorycalRelatedAsset stores the asset and page and shows a progress
 * dialog around the request. changeSortOrder lets the base class update the sort, then asks the
 * view to refresh.
 */
package com.raldanor.assetmanagement.mvp.presenter

import com.arellomobile.mvp.InjectViewState
import com.raldanor.assetmanagement.T2Controller
import com.raldanor.assetmanagement.model.RelatedAssetResponse
import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.mvp.view.SearchResultSortableView
import com.raldanor.assetmanagement.service.IDatabaseManager
import com.raldanor.assetmanagement.service.ITransactionsManager
import com.raldanor.assetmanagement.utils.addTo
import javax.inject.Inject

@InjectViewState
class HistoricalAssetPresenter : SortingMvpPresenter<SearchResultSortableView<RelatedAssetResponse>, RelatedAssetResponse>() {


    @Inject lateinit var transactionManager: ITransactionsManager
    @Inject lateinit var databaseManager: IDatabaseManager

    private var asset: Asset? = null
    var page = 0

    override var direction: Direction = Direction.ASC
    override var order: Enum<*> = HistoricalAssetRelatedSearchSortOrder.ASSET_DESCRIPTION

    init {
        T2Controller.serviceComponent.inject(this)
    }

    fun getHistorycalRelatedAsset(asset: Asset, page: Int) {
        this.page = page
        this.asset = asset
        viewState.showProgressDialog()
        // The page size is fixed at 10. Order and direction are read when the call is made, so a
        // sort change only applies to the next load.
        val historycalRelatedAssetResponse = transactionManager.getSubAssetsHistory(asset.id, page, 10, SortOrderDb(order, direction))
                .doOnEach({
                    viewState.dismissProgressDialog()
                })
                .subscribe({
                    viewState.showResult(it)
                }, {
                    it.printStackTrace()
                })
        historycalRelatedAssetResponse.addTo(compositeDisposable)
    }


    override val sortOrders: Array<Enum<*>> = HistoricalAssetRelatedSearchSortOrder.values().map { it }.toTypedArray()

    override fun changeSortOrder(column: Int) {
        super.changeSortOrder(column)
        viewState.refresh()
    }

}
