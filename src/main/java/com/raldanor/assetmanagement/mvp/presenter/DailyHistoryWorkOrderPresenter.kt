/*
 * Loads the daily work-order history from the database manager and passes each emitted result to
 * the view. The subscription is added to the presenter's composite disposable so it can be
 * disposed together with the presenter's other work.
 */
package com.raldanor.assetmanagement.mvp.presenter

import com.arellomobile.mvp.InjectViewState
import com.raldanor.assetmanagement.T2Controller
import com.raldanor.assetmanagement.model.DailyHistoryWorkOrderResponse
import com.raldanor.assetmanagement.mvp.view.SearchResultView
import com.raldanor.assetmanagement.service.IDatabaseManager
import com.raldanor.assetmanagement.service.IStorageManager
import com.raldanor.assetmanagement.utils.addTo
import javax.inject.Inject

@InjectViewState
class DailyHistoryWorkOrderPresenter : BasePresenter<SearchResultView<DailyHistoryWorkOrderResponse>>() {

    @Inject lateinit var databaseManager: IDatabaseManager
    @Inject lateinit var localStorage: IStorageManager

    init {
        // Fills the @Inject fields; this must run before any method reads them, since reading an
        // unset lateinit property throws.
        T2Controller.serviceComponent.inject(this)
    }

    fun loadWorkOrderDailyHistory() {
        val dailyHistoryWorkOrders = databaseManager.getDailyHistoryWorkOrder()
                .subscribe({
                    viewState.showResult(it)
                }, {
                    it.printStackTrace()
                })
        dailyHistoryWorkOrders.addTo(compositeDisposable)
    }
}
