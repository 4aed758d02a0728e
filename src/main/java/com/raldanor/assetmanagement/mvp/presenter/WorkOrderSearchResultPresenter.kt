/*
 * Loads one page of work orders for a results list and shows it in the view. getItemList picks one
 * of three fetches by screen: a search with the saved filter, the work orders of one asset, or the
 * user's own work orders. Each fetch asks the transactions manager for ten rows sorted by the
 * current order and direction. It hides the progress dialog when the stream ends.
 */
package com.raldanor.assetmanagement.mvp.presenter

import com.arellomobile.mvp.InjectViewState
import com.raldanor.assetmanagement.T2Controller
import com.raldanor.assetmanagement.model.WorkOrderResponse
import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.model.db.WorkOrder
import com.raldanor.assetmanagement.mvp.view.SearchResultSortableView
import com.raldanor.assetmanagement.service.IDataManagerConstants
import com.raldanor.assetmanagement.service.IDatabaseManager
import com.raldanor.assetmanagement.service.INetworkState
import com.raldanor.assetmanagement.service.IStorageManager
import com.raldanor.assetmanagement.service.ITransactionsManager
import com.raldanor.assetmanagement.utils.addTo
import com.raldanor.assetmanagement.utils.WorkOrderStatus

import javax.inject.Inject

@InjectViewState
class WorkOrderSearchResultPresenter : SortingMvpPresenter<SearchResultSortableView<WorkOrderResponse>, WorkOrderResponse>() {

    @Inject
    lateinit var databaseManager: IDatabaseManager
    @Inject
    lateinit var localStorage: IStorageManager
    @Inject
    lateinit var transactionManager: ITransactionsManager
    @Inject
    lateinit var networkState: INetworkState

    private var type: Int = 0
    private var page: Int = 0
    private var asset: Asset? = null

    override var direction: Direction = Direction.ASC
    override var order: Enum<*> = MyWorkOrdersSortOrder.ASSET_CATEGORY_LOCATION

    /**
     * Maps each screen constant to the sort orders offered on that screen.
     */
    private val sortOrdersMap = mapOf(
            WorkOrder.WO_PAGE_MY to MyWorkOrdersSortOrder.values(),
            WorkOrder.WO_PAGE_ASSET to AssetSearchSortOrder.values(),
            WorkOrder.WO_PAGE_SEARCH to SearchSortOrder.values()

    )

    /**
     * Default sorting order set depending on type screen
     */
    private var screen: Int = WorkOrder.WO_PAGE_MY

    /**
     * Filled once when the presenter is built, using the screen value at that moment (WO_PAGE_MY),
     * so it holds the MyWorkOrdersSortOrder values.
     */
    @Suppress("UNCHECKED_CAST")
    override val sortOrders: Array<Enum<*>> = sortOrdersMap[screen]?.map { it }?.toTypedArray()
            ?: MyWorkOrdersSortOrder.values() as Array<Enum<*>>


    init {
        // Fills the @Inject fields; reading any of them before this runs throws
        // UninitializedPropertyAccessException.
        T2Controller.serviceComponent.inject(this)
    }

    /**
     * For the search and my screens, type is an index into WorkOrderStatus.values(), and an index
     * past the end throws; the asset screen ignores it.
     */
    fun getItemList(screen: Int, type: Int, asset: Asset, page: Int) {
        viewState.showProgressDialog()

        this.screen = screen
        this.type = type
        this.asset = asset
        this.page = page
        when (screen) {
            WorkOrder.WO_PAGE_SEARCH -> {
                searchWorkOrders(WorkOrderStatus.values()[type], page)
            }
            WorkOrder.WO_PAGE_ASSET -> {
                getWorkOrderAsset(asset, page)
            }
            WorkOrder.WO_PAGE_MY -> {
                getMyWorkOrders(WorkOrderStatus.values()[type], page)
            }

        }
    }

    override fun changeSortOrder(column: Int) {
        // The base class handles the column first; the refresh then lets the view reload, and the
        // next fetch reads order and direction into SortOrderDb.
        super.changeSortOrder(column)
        viewState.refresh()
    }

    private fun searchWorkOrders(type: WorkOrderStatus, page: Int) {
        // doOnTerminate hides the dialog after both success and error; errors are only printed,
        // and addTo keeps the subscription in compositeDisposable.
        transactionManager.searchWorkOrders(localStorage.getWorkOrderSearchFilter(), page, 10, type, SortOrderDb(order, direction))
                .doOnTerminate { viewState.dismissProgressDialog() }
                .subscribe({ list ->
                    viewState.showResult(list)

                }, { it.printStackTrace() })
                .addTo(compositeDisposable)
    }


    private fun getWorkOrderAsset(asset: Asset, page: Int) {
        transactionManager.getAssetWorkOrders(asset, 0, page, 10, SortOrderDb(order, direction))
                .doOnTerminate { viewState.dismissProgressDialog() }
                .subscribe({ list ->
                    viewState.showResult(list)
                }, { it.printStackTrace() })
                .addTo(compositeDisposable)
    }

    private fun getMyWorkOrders(type: WorkOrderStatus, page: Int) {
        // Uncompleted sends 0 as the days-back value and every other status sends
        // DAYS_BACK_TO_SEARCH; the status itself goes over as its ordinal.
        transactionManager.getMyWorkOrders(type.ordinal, if (type == WorkOrderStatus.Uncompleted) 0 else IDataManagerConstants.DAYS_BACK_TO_SEARCH, page, 10, SortOrderDb(order, direction))
                .doOnTerminate { viewState.dismissProgressDialog() }
                .subscribe({ list ->
                    viewState.showResult(list)
                }, { it.printStackTrace() })
                .addTo(compositeDisposable)
    }


}
