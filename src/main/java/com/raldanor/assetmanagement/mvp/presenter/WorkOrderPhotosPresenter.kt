/*
 * Turns a work order's photo notes into photos the view can show, and uploads new photos as notes.
 * loadPhotos fetches notes through the transaction manager, keeps the photo ones and gives each a
 * URI: a local file URI or a server attachment URL. uploadPhotos sends each photo separately and
 * uses a shared counter to hide the uploading state after the last one succeeds or fails.
 * Successful uploads also record history and touch the work order's modify date.
 */
package com.raldanor.assetmanagement.mvp.presenter

import android.net.Uri
import com.arellomobile.mvp.InjectViewState
import com.raldanor.assetmanagement.T2Controller
import com.raldanor.assetmanagement.model.db.DailyHistoryWorkOrder
import com.raldanor.assetmanagement.model.db.WorkOrder
import com.raldanor.assetmanagement.model.db.WorkOrderNote
import com.raldanor.assetmanagement.model.db.WorkOrderPhoto
import com.raldanor.assetmanagement.mvp.view.PhotosView
import com.raldanor.assetmanagement.service.IDatabaseManager
import com.raldanor.assetmanagement.service.ITransactionsManager
import com.raldanor.assetmanagement.utils.ApiConverter
import com.raldanor.assetmanagement.utils.NetworkHelper
import com.raldanor.assetmanagement.utils.addTo
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject

@InjectViewState
class WorkOrderPhotosPresenter
/**
 * Instantiates a new Work order photos presenter.
 */
    : BasePresenter<PhotosView>() {
    @Inject
    lateinit var databaseManager: IDatabaseManager
    @Inject
    lateinit var transactionManager: ITransactionsManager

    init {
        // Injection runs in init, so both lateinit managers are set before any public method can
        // use them.
        T2Controller.serviceComponent.inject(this)
    }

    /**
     * Load photos.
     *
     * @param workOrder the work order
     */
    fun loadPhotos(workOrder: WorkOrder) {
        // Only "Photo" notes with a positive attachment count become photos; a note with no
        // attachment count but a local path becomes a local-file photo.
        transactionManager.getWorkOrderNotes(workOrder)
            .map { workOrderNotes -> workOrderNotes.filter {  workOrderNote -> workOrderNote.type == "Photo" && (workOrderNote.attachment?.let { it > 0 } ?: workOrderNote.attachPath.isNotEmpty()) }
                .map {  workOrderNote -> WorkOrderPhoto(
                    workOrderNote.workOrderId,
                    workOrderNote.operatorId,
                    workOrderNote.timeStampUnix,
                    if (workOrderNote.attachPath.isNotEmpty() && workOrderNote.attachment == null) {
                        // Only a note with a local path and a null attachment count gets a file
                        // URI; a positive count with a path still uses the server URL.
                        File(workOrderNote.attachPath).toURI().toString()
                    } else {
                        // The URL is built from the note id, e.g. id 42 gives base +
                        // "api/notes/42/attachments".
                        NetworkHelper.GetBaseWebServiceURL() + "api/notes/" +
                                workOrderNote.id +
                                "/attachments"
                    }) }
            }
            .subscribe({
                // Connectivity is checked after the notes arrive, so offline shows the connection
                // error even when notes were loaded.
                if (transactionManager.isOnline())
                    viewState.addImages(it.toMutableList())
                else
                    viewState.showConnectionError()
            }, {
                // Load errors are only printed; the view is not told.
                it.printStackTrace()
            }, { viewState.showConnectionError() })
            .addTo(compositeDisposable)
    }

    /**
     * Upload photos.
     *
     * @param photos    the photos
     * @param workOrder the work order
     */
    fun uploadPhotos(photos: List<WorkOrderPhoto>, workOrder: WorkOrder) {
        // Counts uploads still pending; each completion, success or failure, decrements it.
        val counter = AtomicInteger(0)
        viewState.showImagesUploading(true)
        for (workOrderPhoto in photos) {
            counter.incrementAndGet()
            // The text embeds the photo date, stored in seconds and multiplied by 1000 to
            // milliseconds for the formatter.
            val note = WorkOrderNote(
                                null,
                                workOrderPhoto.workOrderId,
                                 0,
                                workOrderPhoto.author,
                                workOrderPhoto.date,
                                "WorkOrderPhoto(date=${ApiConverter.photoDateFormat.format(workOrderPhoto.date * 1000)}, workOrderId=${workOrderPhoto.workOrderId})")
            val uri = Uri.parse(workOrderPhoto.uri)
            transactionManager.uploadPhoto(note, workOrder, uri)
                .subscribe({
                    viewState.addImage(workOrderPhoto)
                    // Each successful photo adds its own daily history entry, so three photos add
                    // three.
                    databaseManager.addDailyHistoryWorkOrder(DailyHistoryWorkOrder(workOrder))
                    databaseManager.updateWorkOrder(workOrder.apply {
                        // Milliseconds are truncated to whole seconds, e.g. 5,999 ms becomes 5.
                        modifyDate = TimeUnit.MILLISECONDS.toSeconds(Date().time)
                    })
                    if (counter.decrementAndGet() <= 0) {
                        viewState.showImagesUploading(false)
                    }
                }, {
                    // A failed upload shows an error but still counts toward ending the uploading
                    // state.
                    viewState.showUploadError()
                    if (counter.decrementAndGet() <= 0) {
                        viewState.showImagesUploading(false)
                    }
                })
        }
    }
}
