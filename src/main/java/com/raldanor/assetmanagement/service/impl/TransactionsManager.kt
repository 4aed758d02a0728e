/*
 * Routes each data call to one of two IDataManager implementations, chosen by the connectivity
 * check made when the call starts, and adds extra handling to some results. Account calls get
 * their errors translated by ErrorHandler. Calls that change an asset or a work order broadcast an
 * Intent, carrying the changed object, for each item they emit; the rest pass straight through.
 * The choice is fixed when the Observable is built, so a stream started online keeps using the
 * online manager even if the network drops.
 */
package com.raldanor.assetmanagement.service.impl

import android.content.Intent
import android.net.Uri
import com.raldanor.assetmanagement.T2Controller
import com.raldanor.assetmanagement.model.AssetFilter
import com.raldanor.assetmanagement.model.MobileUser
import com.raldanor.assetmanagement.model.WorkOrderFilter
import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.model.db.Escalate
import com.raldanor.assetmanagement.model.db.Location
import com.raldanor.assetmanagement.model.db.RelatedAsset
import com.raldanor.assetmanagement.model.db.WorkOrder
import com.raldanor.assetmanagement.model.db.WorkOrderNote
import com.raldanor.assetmanagement.mvp.presenter.SortOrderDb
import com.raldanor.assetmanagement.service.IDataManager
import com.raldanor.assetmanagement.service.IDatabaseManager
import com.raldanor.assetmanagement.service.INetworkState
import com.raldanor.assetmanagement.service.ITransactionsManager
import com.raldanor.assetmanagement.service.impl.http.ErrorHandler
import com.raldanor.assetmanagement.service.receiver.AssetEvent
import com.raldanor.assetmanagement.service.receiver.WorkOrderEvent
import com.raldanor.assetmanagement.ui.activity.AssetDetailActivity
import com.raldanor.assetmanagement.ui.activity.WorkOrderDetailActivity
import com.raldanor.assetmanagement.utils.DataTypes
import com.raldanor.assetmanagement.utils.WorkOrderStatus
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Sends each data call to the online manager when there is network, to the offline one otherwise.
 */
class TransactionsManager(
        val networkState: INetworkState,
        val offlineManager: OfflineDataManager,
        val onlineDataManager: OnlineDataManager,
        val dbManager: IDatabaseManager) : ITransactionsManager {

    /**
     * Connectivity is checked on every call, like DataServiceProvider does.
     */
    private val manager: IDataManager
        get() = if (isOnline()) onlineDataManager else offlineManager

    /**
     * Asks INetworkState afresh each time; the manager getter calls this, so each data call reads
     * connectivity once.
     */
    override fun isOnline(): Boolean = networkState.isInternetAvailable()

    // The account calls map HTTP errors to the ServiceException codes the screens switch on
    override fun login(login: String, pass: String): Observable<MobileUser> =
            manager.login(login, pass).onErrorResumeNext(Function { ErrorHandler.handleAuthError(it) })

    /**
     * Function is named explicitly because onErrorResumeNext is overloaded for a Function and an
     * ObservableSource, and a bare Kotlin lambda would not select either one.
     */
    override fun changePassword(currentPassword: String, newPassword: String, confirmPassword: String): Observable<String> =
            manager.changePassword(currentPassword, newPassword, confirmPassword)
                    .onErrorResumeNext(Function { ErrorHandler.handleAuthError(it) })

    override fun addDevicetoFlex(login: String, pass: String): Observable<Boolean> =
            manager.addDevicetoFlex(login, pass).onErrorResumeNext(Function { ErrorHandler.handleAuthError(it) })

    /**
     * Device update, the list queries and the note calls return the chosen manager's Observable
     * untouched, so their errors reach the subscriber as raised.
     */
    override fun updateDevice() = manager.updateDevice()

    /**
     * Paged calls pass page and size through unchanged; the chosen manager applies paging and
     * sorting.
     */
    override fun getMyWorkOrders(type: Int, daysBackToSearch: Int, page: Int, size: Int, sortOrder: SortOrderDb) =
            manager.getMyWorkOrders(type, daysBackToSearch, page, size, sortOrder)

    override fun getAssetWorkOrders(asset: Asset, daysBackToSearch: Int, page: Int, size: Int, sortOrder: SortOrderDb) =
            manager.getAssetWorkOrders(asset, daysBackToSearch, page, size, sortOrder)

    override fun getSubAssetsHistory(assetId: Long, page: Int, size: Int, sortOrder: SortOrderDb) =
            manager.getSubAssetsHistory(assetId, page, size, sortOrder)

    override fun searchWorkOrders(filter: WorkOrderFilter, page: Int, size: Int, status: WorkOrderStatus, sortOrder: SortOrderDb) =
            manager.searchWorkOrders(filter, page, size, status, sortOrder)

    /**
     * The broadcast carries the work order taken from the emitted result, not the argument.
     */
    override fun updateWorkOrder(workOrder: WorkOrder) = manager.updateWorkOrder(workOrder).workOrderEvent { it.workOrder }

    override fun searchAssets(asset: AssetFilter, page: Int, size: Int, sortOrder: SortOrderDb) =
            manager.searchAssets(asset, page, size, sortOrder)

    override fun addWorkOrderNote(workOrderNote: WorkOrderNote, workOrder: WorkOrder) =
            manager.addWorkOrderNote(workOrderNote, workOrder)

    override fun getWorkOrderNotes(workOrder: WorkOrder) = manager.getWorkOrderNotes(workOrder)

    override fun deleteWorkOrderNote(workOrderNote: WorkOrderNote) = manager.deleteWorkOrderNote(workOrderNote)

    override fun editWorkOrderNote(workOrderNote: WorkOrderNote, workOrder: WorkOrder) =
            manager.editWorkOrderNote(workOrderNote, workOrder)

    override fun searchData(dataType: DataTypes, request: String, limit: Int, offset: Int, depends: String) =
            manager.searchData(dataType, request, limit, offset, depends)

    override fun searchChooseData(dataType: DataTypes, request: String, limit: Int, offset: Int, depends: String) =
            manager.searchChooseData(dataType, request, limit, offset, depends)

    override fun getListOfData(dataType: DataTypes, limit: Int, offset: Int, depends: String) =
            manager.getListOfData(dataType, limit, offset, depends)

    override fun getSubAssets(asset: Asset, sortOrder: SortOrderDb) = manager.getSubAssets(asset, sortOrder)

    /**
     * Removal broadcasts the asset taken from the result, so open lists reload after a sub-asset
     * is removed; swapSubAsset below sends no broadcast.
     */
    override fun removeSubAsset(relatedAsset: RelatedAsset) = manager.removeSubAsset(relatedAsset).assetEvent { it.asset }

    override fun swapSubAsset(relatedAssetOld: RelatedAsset, relatedAssetNew: RelatedAsset) =
            manager.swapSubAsset(relatedAssetOld, relatedAssetNew)

    override fun updateAssetLocation(asset: Asset, currentLocation: Location) =
            manager.updateAssetLocation(asset, currentLocation).assetEvent { it.asset }

    override fun getAvailableSubAssets(assetFilter: AssetFilter, olrAssetId: Long, page: Int, size: Int, sortOrder: SortOrderDb) =
            manager.getAvailableSubAssets(assetFilter, olrAssetId, page, size, sortOrder)

    override fun updateAsset(asset: Asset) = manager.updateAsset(asset).assetEvent { it.asset }

    override fun addWorkOrder(workOrder: WorkOrder) = manager.addWorkOrder(workOrder).workOrderEvent { it.workOrder }

    /**
     * The parent is read from the local database with a blocking call inside doOnNext, so it runs
     * on the thread that emits the result. The lambda returns Asset?, so the broadcast extra may
     * be null.
     */
    override fun addSubAsset(asset: RelatedAsset) =
            manager.addSubAsset(asset).assetEvent { dbManager.getAssetByIdBlocking(asset.parent) }

    override fun uploadPhoto(workOrderNote: WorkOrderNote, workOrder: WorkOrder, imageToUpload: Uri) =
            manager.uploadPhoto(workOrderNote, workOrder, imageToUpload)

    override fun deactivateAsset(asset: Asset) = manager.deactivateAsset(asset).assetEvent { it.asset }

    /**
     * Unlike addWorkOrder, the broadcast carries the workOrder argument; the emitted result is not
     * read.
     */
    override fun addEscalation(escalate: Escalate, workOrder: WorkOrder) =
            manager.addEscalation(escalate, workOrder).workOrderEvent { workOrder }

    /**
     * A change that succeeded is broadcast, so that the open lists (AssetEvent, WorkOrderEvent) reload.
     */
    private fun <T> Observable<T>.assetEvent(asset: (T) -> Asset?) = doOnNext {
        // doOnNext runs only for emitted items, so a failed call broadcasts nothing, and each
        // emitted item sends one broadcast.
        T2Controller.instance.sendBroadcast(Intent(AssetEvent.ASSET_EVENT).putExtra(AssetDetailActivity.ASSET, asset(it)))
    }

    /**
     * Works like assetEvent, but the mapping must return a non-null WorkOrder.
     */
    private fun <T> Observable<T>.workOrderEvent(workOrder: (T) -> WorkOrder) = doOnNext {
        T2Controller.instance.sendBroadcast(Intent(WorkOrderEvent.WORK_ORDER_EVENT).putExtra(WorkOrderDetailActivity.WORK_ORDER, workOrder(it)))
    }

    /**
     * Reads the network state from the application component instead of this instance's
     * INetworkState.
     */
    companion object {
        /**
         * For screens that check connectivity without an injected manager.
         */
        fun isNetworkAvailable(): Boolean = T2Controller.appComponent.provideNetworkState().isInternetAvailable()
    }
}
