/*
 * Lists the work orders that still have uncompleted offline transactions, either on the work order
 * itself or on one of its notes. loadPendings subscribes to two database streams, one for work
 * order transactions and one for note transactions. Each stream keeps only uncompleted entries and
 * keeps one entry per work order id. It then loads each work order's detail and passes it to the
 * view on the main thread. Both outer subscriptions are added to the presenter's
 * compositeDisposable.
 */
package com.raldanor.assetmanagement.mvp.presenter

import com.arellomobile.mvp.InjectViewState
import com.raldanor.assetmanagement.T2Controller
import com.raldanor.assetmanagement.model.WorkOrderResponse
import com.raldanor.assetmanagement.mvp.view.SearchResultView
import com.raldanor.assetmanagement.service.IDatabaseManager
import com.raldanor.assetmanagement.service.IStorageManager
import com.raldanor.assetmanagement.utils.TransactionStatus
import com.raldanor.assetmanagement.utils.addTo
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

@InjectViewState
class PendingWorkOrderPresenter : BasePresenter<SearchResultView<WorkOrderResponse>>() {

    /**
     * Injection fills databaseManager and localStorage at construction, so the lateinit fields are
     * set before loadPendings can touch them.
     */
    init {
        T2Controller.serviceComponent.inject(this)
    }

    @Inject
    lateinit var databaseManager: IDatabaseManager

    @Inject
    lateinit var localStorage: IStorageManager

    fun loadPendings() {

        /*
              contains uncomplete transactions
               */
        databaseManager.getWorkOrderOfflineTransactions()
                .subscribe({
                    // An empty list skips the filtering and lookups, so the view gets no call at
                    // all.
                    if (it.isNotEmpty()) {
                        // Status is stored as an int, so the match uses the enum ordinal.
                        // Reordering TransactionStatus would change which rows count as
                        // uncompleted.
                        it.filter { tran -> tran.transaction.status == TransactionStatus.UNCOMPLETED.ordinal }
                                .distinctBy { woResponse -> woResponse.workOrder.id }
                                .forEach { workOrderResponse ->
                                    databaseManager.getWorkOrderDetail(workOrderResponse.workOrder.id ?: throw NullPointerException())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe({ response ->
                                                if (response != null)
                                                    // Details arrive one at a time, so showResult gets a
                                                    // one-item list per work order. For example, three
                                                    // pending orders give three separate calls.
                                                    viewState.showResult(listOf(response))
                                            }, { error -> error.printStackTrace() })

                                }
                    }

                }, { error -> error.printStackTrace() }).addTo(compositeDisposable)


        /*
        contains uncompleted note transactions
         */
        databaseManager.getWorkOrderNoteOfflineTransactions()
                .subscribe({
                    if (it.isNotEmpty()) {
                        // Deduplicating by the note's workOrderId means that several uncompleted
                        // notes on one order load its detail only once.
                        it.filter { tran -> tran.transaction.status == TransactionStatus.UNCOMPLETED.ordinal }
                                .distinctBy { woResponse -> woResponse.note.workOrderId }
                                .forEach { workOrderNoteOffline ->
                                    databaseManager.getWorkOrderDetail(workOrderNoteOffline.note.workOrderId)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe({ response ->
                                                if (response != null)
                                                    viewState.showResult(listOf(response))
                                            }, { error -> error.printStackTrace() })

                                }
                    }
                }, { error -> error.printStackTrace() }).addTo(compositeDisposable)
    }

}
