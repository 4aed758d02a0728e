/*
 * Runs the notes screen for one work order. Each action calls the transactions manager and sends
 * the outcome to the view state. On success it copies the change into the local database.
 * Subscriptions join compositeDisposable so they end with the presenter.
 */
package com.raldanor.assetmanagement.mvp.presenter

import com.arellomobile.mvp.InjectViewState
import com.raldanor.assetmanagement.T2Controller
import com.raldanor.assetmanagement.model.MobileUser
import com.raldanor.assetmanagement.model.db.DailyHistoryWorkOrder
import com.raldanor.assetmanagement.model.db.WorkOrder
import com.raldanor.assetmanagement.model.db.WorkOrderNote
import com.raldanor.assetmanagement.mvp.view.NotesView
import com.raldanor.assetmanagement.service.IDatabaseManager
import com.raldanor.assetmanagement.service.IStorageManager
import com.raldanor.assetmanagement.service.ITransactionsManager
import com.raldanor.assetmanagement.utils.addTo
import io.reactivex.Observable
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Presenter for managing work order notes
 */

@InjectViewState
class WorkOrderNotesPresenter : BasePresenter<NotesView>() {

    @Inject
    lateinit var transactionManager: ITransactionsManager
    @Inject
    lateinit var databaseManager: IDatabaseManager
    @Inject
    lateinit var localStorage: IStorageManager

    init {
        // Injection must run here, before any method reads the lateinit managers, or they throw on
        // first access.
        T2Controller.serviceComponent.inject(this)
    }

    fun loadWorkOrderNotes(workOrder: WorkOrder) {
        // A note is dropped if its type is "Photo", its attachPath is non-empty, or its
        // description contains "WorkOrderPhoto". Each kept note gets the work order id stamped on
        // it. A null id fails the stream, which only prints the error and leaves the view
        // unchanged.
        transactionManager.getWorkOrderNotes(workOrder)
                // only plain notes: no photos and no attachments
                .map { notes -> notes
                        .filter { note -> !(note.type == "Photo" || note.attachPath.isNotEmpty() || note.description.contains("WorkOrderPhoto")) }
                        .map { note -> note.workOrderId = workOrder.id!!
                            return@map note
                        } }
                .subscribe(
                        { result -> viewState.showResult(result) },
                        { error -> error.printStackTrace() },
                        { })
                .addTo(compositeDisposable)
    }

    fun deleteWorkOrderNote(workOrderNote: WorkOrderNote) {
        transactionManager.deleteWorkOrderNote(workOrderNote)
                .subscribe({
                    result ->
                    viewState.noteDeleted(result, workOrderNote)
                    // After deletion the work order is read again so its current state is logged
                    // as daily history; if it is no longer found, nothing is logged.
                    val updatedWorkOrder = databaseManager.getWorkOrderByIdBlocking(workOrderNote.workOrderId)
                    if (updatedWorkOrder != null)
                        databaseManager.addDailyHistoryWorkOrder(DailyHistoryWorkOrder(updatedWorkOrder.workOrder))
                }) { error ->
                    error.printStackTrace()
                    // Errors are reported as an unsuccessful delete.
                    viewState.noteDeleted(false, workOrderNote)
                }
                .addTo(compositeDisposable)


    }

    /**
     * The stream is returned unsubscribed, so the caller owns its disposal, and no local database
     * write happens here.
     */
    fun updateWorkOrderNote(workOrderNote: WorkOrderNote, workOrder: WorkOrder): Observable<WorkOrderNote> = transactionManager.editWorkOrderNote(workOrderNote, workOrder)

    fun addWorkOrderNote(workOrderNote: WorkOrderNote, workOrder: WorkOrder) {
        transactionManager.addWorkOrderNote(workOrderNote, workOrder)
                .subscribe({
                    result ->
                        viewState.showResult(listOf(result))
                        if (transactionManager.isOnline())
                            // The returned note is stored locally only when online.
                            databaseManager.addWorkOrderNote(result)
                        databaseManager.addDailyHistoryWorkOrder(DailyHistoryWorkOrder(workOrder))
                        // modifyDate is kept in whole seconds, truncated; 5999 ms becomes 5.
                        workOrder.modifyDate = TimeUnit.MILLISECONDS.toSeconds(Date().time)
                        databaseManager.updateWorkOrder(workOrder)
                }, { error ->
                    error.printStackTrace()
                    viewState.noteAddError(error.localizedMessage ?: "Unrecognized Error")
                })
                .addTo(compositeDisposable)
    }

    fun getCurrentUser(): MobileUser = localStorage.getUserCredentials()

    fun getUsers(): List<MobileUser> = databaseManager.getListOfUsers()

}
