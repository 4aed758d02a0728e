/*
 * Backs the work order details screen. Simple pass-throughs fetch assets, categories, escalations
 * and users from the database, and the category and asset lookups are delivered on the main
 * thread. addEscalation is the only write path. It shows a progress dialog and sends the
 * escalation through the transactions manager. On success it updates local records, then writes a
 * daily history entry and a new modify time.
 */
package com.raldanor.assetmanagement.mvp.presenter

import com.arellomobile.mvp.InjectViewState
import com.raldanor.assetmanagement.T2Controller
import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.model.db.DailyHistoryWorkOrder
import com.raldanor.assetmanagement.model.db.Escalate
import com.raldanor.assetmanagement.model.db.WorkOrder
import com.raldanor.assetmanagement.mvp.view.DetailsScreen
import com.raldanor.assetmanagement.service.IDatabaseManager
import com.raldanor.assetmanagement.service.ITransactionsManager
import com.raldanor.assetmanagement.utils.addTo
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@InjectViewState
class WorkOrderDetailsPresenter : BasePresenter<DetailsScreen>() {

    init {
        // Injects both managers at construction; every method depends on them.
        T2Controller.serviceComponent.inject(this)
    }

    @Inject
    lateinit var databaseManager: IDatabaseManager

    @Inject
    lateinit var transactionManager: ITransactionsManager

    fun getAssetResponse(asset: Asset) = databaseManager.getAssetDetails(asset)

    fun getWorkOrderCategory(workOrder: WorkOrder) = databaseManager
            .getWOCategory(workOrder.categoryId)
            .observeOn(AndroidSchedulers.mainThread())

    fun getWorkOrderAsset(workOrder: WorkOrder) = databaseManager
            .getAssetById(workOrder.assetId)
            .observeOn(AndroidSchedulers.mainThread())

    fun addEscalation(escalate: Escalate, workOrder: WorkOrder) {
        viewState.showProgressDialog()
        transactionManager
                .addEscalation(escalate, workOrder)
                .doOnEach { viewState.dismissProgressDialog() }
                .subscribe({
                    // The local escalation row and the reassignment to escalate.assignedResource
                    // happen only if isOnline() is true when the call succeeds.
                    if (transactionManager.isOnline()) {
                        databaseManager.addEscalation(escalate)
                        workOrder.assignedResourceId = escalate.assignedResource
                        databaseManager.updateWorkOrder(workOrder)
                    }
                    viewState.itemUpdated(it)

                    databaseManager.addDailyHistoryWorkOrder(DailyHistoryWorkOrder(workOrder))
                    // Stores modifyDate in epoch seconds; for example, 1700000000123 ms becomes
                    // 1700000000.
                    workOrder.modifyDate = TimeUnit.MILLISECONDS.toSeconds(Date().time)
                    databaseManager.updateWorkOrder(workOrder)

                }, {
                    it.printStackTrace()
                    // A failure reports false, so the view sees an update result either way.
                    viewState.itemUpdated(false)
                }).addTo(compositeDisposable)
    }

    fun getEscalations(workOrder: WorkOrder) = databaseManager.getEscalations(workOrder)
    fun getUser(id: Long) = databaseManager.getUserById(id)
}
