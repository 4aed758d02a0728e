/*
 * Relays NotesView calls from the presenter to attached views, queuing them with mixed strategies.
 * Note deletion and add-error results use AddToEndStrategy, so each one stays queued and is
 * replayed in order to any view that attaches later. Result lists, refresh and the progress dialog
 * calls use OneExecutionStateStrategy, which keeps a command only until a view has received it
 * once and then drops it. showResult, refresh and the progress methods reach NotesView through its
 * parent interfaces, as the overrides here show.
 */
package com.raldanor.assetmanagement.mvp.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.raldanor.assetmanagement.model.db.WorkOrderNote

@Suppress("ClassNaming")
class `NotesView$$State` : MvpViewState<NotesView>(), NotesView {

    override fun noteDeleted(status: Boolean, workOrderNote: WorkOrderNote) {
        val command = NoteDeletedCommand(status, workOrderNote)
        mViewCommands.beforeApply(command)
        // When no view is attached, beforeApply has already queued the command. Returning before
        // afterApply leaves one-execution commands in place to run on the next attach.
        if (hasNotView()) return
        for (view in mViews) {
            view.noteDeleted(status, workOrderNote)
        }
        // For AddToEnd commands afterApply leaves the command queued; for one-execution commands
        // it removes it once the views have received it.
        mViewCommands.afterApply(command)
    }

    override fun noteAddError(error: String) {
        val command = NoteAddErrorCommand(error)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.noteAddError(error)
        }
        mViewCommands.afterApply(command)
    }

    override fun showResult(result: List<WorkOrderNote>) {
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
     * Holds both the status and the note so a view attaching later gets the same pair. Every
     * deletion adds another entry, so three deletions replay as three calls.
     */
    inner class NoteDeletedCommand(
            val status: Boolean, val workOrderNote: WorkOrderNote
    ) : ViewCommand<NotesView>(
            "noteDeleted", AddToEndStrategy::class.java
    ) {
        override fun apply(view: NotesView) {
            view.noteDeleted(status, workOrderNote)
        }
    }

    /**
     * Each error string is queued and replayed, so repeated failures appear again on reattach.
     */
    inner class NoteAddErrorCommand(val error: String) : ViewCommand<NotesView>(
            "noteAddError", AddToEndStrategy::class.java
    ) {
        override fun apply(view: NotesView) {
            view.noteAddError(error)
        }
    }

    inner class ShowResultCommand(val result: List<WorkOrderNote>) :
            ViewCommand<NotesView>("showResult", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NotesView) {
            view.showResult(result)
        }
    }

    inner class RefreshCommand : ViewCommand<NotesView>("refresh", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NotesView) {
            view.refresh()
        }
    }

    inner class ShowProgressDialogCommand :
            ViewCommand<NotesView>("showProgressDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NotesView) {
            view.showProgressDialog()
        }
    }

    inner class DismissProgressDialogCommand :
            ViewCommand<NotesView>("dismissProgressDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NotesView) {
            view.dismissProgressDialog()
        }
    }
}
