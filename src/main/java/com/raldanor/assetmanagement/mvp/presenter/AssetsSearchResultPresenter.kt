/*
 * Runs a paged, sortable asset search and pushes each page of results to a sortable search-result
 * view. The stored search filter, the page number and the current sort order and direction are
 * passed to the transaction manager. Changing the sort column updates the order through the base
 * class and then asks the view to refresh.
 */
package com.raldanor.assetmanagement.mvp.presenter

import com.arellomobile.mvp.InjectViewState
import com.raldanor.assetmanagement.T2Controller
import com.raldanor.assetmanagement.model.AssetResponse
import com.raldanor.assetmanagement.mvp.view.SearchResultSortableView
import com.raldanor.assetmanagement.service.IDatabaseManager
import com.raldanor.assetmanagement.service.IStorageManager
import com.raldanor.assetmanagement.service.ITransactionsManager
import com.raldanor.assetmanagement.utils.addTo
import javax.inject.Inject

@InjectViewState
class AssetsSearchResultPresenter : SortingMvpPresenter<SearchResultSortableView<AssetResponse>, AssetResponse>() {
    // region dependency injection
    init {
        // Injection runs in the initializer, so the lateinit managers below are set before any
        // search method can use them.
        T2Controller.serviceComponent.inject(this)
    }
    // endregion

    // region properties
    @Inject
    lateinit var databaseManager: IDatabaseManager
    @Inject
    lateinit var localStorage: IStorageManager
    @Inject
    lateinit var transactionManager: ITransactionsManager

    private var page: Int = 0
    // endregion

    // region searching callbacks
    fun searchAssets(page: Int) {
        viewState.showProgressDialog()
        // Pages are fixed at 10 items, and the current order and direction are read at call time,
        // so a search after changeSortOrder uses the new sort.
        transactionManager.searchAssets(localStorage.assetsSearchFilter, page, 10, SortOrderDb(order, direction))
                .subscribe(
                        {list -> viewState.showResult(list)},
                        { th ->
                            th.printStackTrace()
                            // On failure the progress dialog is dismissed and an empty list is
                            // shown, so the view is left with no stale results.
                            viewState.dismissProgressDialog()
                            viewState.showResult(emptyList())
                        }
                )
                .addTo(compositeDisposable)
    }
    // endregion

    // region SortableList
    override var order: Enum<*> = AssetSearchSortOrder.LOCATION_TYPE
    override var direction: Direction = Direction.ASC
    /**
     * Each value is cast to Enum<*> to fit the array type declared by the base presenter.
     */
    override val sortOrders: Array<Enum<*>> = AssetSearchSortOrder.values().map { it as Enum<*> }.toTypedArray()

    override fun changeSortOrder(column: Int) {
        super.changeSortOrder(column)
        // The sort state is updated by the base call first, so the refresh that follows sees the
        // new order and direction.
        viewState.refresh()
    }
    // endregion
}
