/*
 * A Moxy view state that stands between the presenter and any attached PhotosView. Each method
 * wraps its arguments in a command, records it in the command queue, forwards the call to every
 * attached view and then lets the strategy settle the queue. Every command uses
 * OneExecutionStateStrategy. A command issued while no view is attached therefore waits in the
 * queue, is applied once on the next attach, and is then dropped.
 */
package com.raldanor.assetmanagement.mvp.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.raldanor.assetmanagement.model.db.WorkOrderPhoto

/**
 * View state for PhotosView: every command is delivered once.
 */
@Suppress("ClassNaming")
class `PhotosView$$State` : MvpViewState<PhotosView>(), PhotosView {

    /**
     * beforeApply queues the command first. If no view is attached, the method returns there and
     * the command stays queued until a view attaches. Otherwise afterApply removes it once each
     * view has received the call. Every other method follows the same sequence.
     */
    override fun addImage(workOrderPhoto: WorkOrderPhoto) {
        val command = AddImageCommand(workOrderPhoto)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.addImage(workOrderPhoto)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The command keeps the list reference itself, so any changes made to that list before a
     * pending replay are what the view receives.
     */
    override fun addImages(workOrderPhotos: MutableList<WorkOrderPhoto>) {
        val command = AddImagesCommand(workOrderPhotos)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.addImages(workOrderPhotos)
        }
        mViewCommands.afterApply(command)
    }

    override fun showConnectionError() {
        val command = ShowConnectionErrorCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showConnectionError()
        }
        mViewCommands.afterApply(command)
    }

    override fun showUploadError() {
        val command = ShowUploadErrorCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showUploadError()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * isVisible is stored in the command, so a replay shows or hides the upload indicator as
     * requested at call time.
     */
    override fun showImagesUploading(isVisible: Boolean) {
        val command = ShowImagesUploadingCommand(isVisible)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showImagesUploading(isVisible)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Comes from SearchResultView but follows the same one-time strategy as the photo-specific
     * commands.
     */
    override fun showResult(result: List<WorkOrderPhoto>) {
        val command = ShowResultCommand(result)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showResult(result)
        }
        mViewCommands.afterApply(command)
    }

    override fun refresh() {
        val command = RefreshCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.refresh()
        }
        mViewCommands.afterApply(command)
    }

    override fun showProgressDialog() {
        val command = ShowProgressDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showProgressDialog()
        }
        mViewCommands.afterApply(command)
    }

    override fun dismissProgressDialog() {
        val command = DismissProgressDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.dismissProgressDialog()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Each inner command holds the call's arguments and replays the same view method in apply. The
     * name string identifies the command to the strategy.
     */
    inner class AddImageCommand(val workOrderPhoto: WorkOrderPhoto) :
            ViewCommand<PhotosView>("addImage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PhotosView) {
            view.addImage(workOrderPhoto)
        }
    }

    inner class AddImagesCommand(val workOrderPhotos: MutableList<WorkOrderPhoto>) :
            ViewCommand<PhotosView>("addImages", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PhotosView) {
            view.addImages(workOrderPhotos)
        }
    }

    inner class ShowConnectionErrorCommand :
            ViewCommand<PhotosView>("showConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PhotosView) {
            view.showConnectionError()
        }
    }

    inner class ShowUploadErrorCommand :
            ViewCommand<PhotosView>("showUploadError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PhotosView) {
            view.showUploadError()
        }
    }

    inner class ShowImagesUploadingCommand(val isVisible: Boolean) :
            ViewCommand<PhotosView>("showImagesUploading", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PhotosView) {
            view.showImagesUploading(isVisible)
        }
    }

    /**
     * Holds the result list by reference, the same way AddImagesCommand does.
     */
    inner class ShowResultCommand(val result: List<WorkOrderPhoto>) :
            ViewCommand<PhotosView>("showResult", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PhotosView) {
            view.showResult(result)
        }
    }

    /**
     * Commands without arguments carry only their name and strategy.
     */
    inner class RefreshCommand :
            ViewCommand<PhotosView>("refresh", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PhotosView) {
            view.refresh()
        }
    }

    inner class ShowProgressDialogCommand :
            ViewCommand<PhotosView>("showProgressDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PhotosView) {
            view.showProgressDialog()
        }
    }

    inner class DismissProgressDialogCommand :
            ViewCommand<PhotosView>("dismissProgressDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PhotosView) {
            view.dismissProgressDialog()
        }
    }
}
