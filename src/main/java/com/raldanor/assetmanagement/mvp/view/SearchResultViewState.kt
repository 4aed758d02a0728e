/*
 * Queues and delivers SearchResultView commands for every attached view of a Moxy presenter. Each
 * method wraps its call in a command, records it in mViewCommands, and then calls the same method
 * on every attached view. With no view attached it returns early, and the command waits in the
 * queue until a view attaches and Moxy replays it. Under OneExecutionStateStrategy, afterApply
 * drops a delivered command, so it does not run a second time.
 */
package com.raldanor.assetmanagement.mvp.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * View state for SearchResultView: every command is delivered once, to the attached view or to
 * the next one that attaches.
 */
@Suppress("ClassNaming")
class `SearchResultView$$State`<T> : MvpViewState<SearchResultView<T>>(), SearchResultView<T> {

    override fun showResult(result: List<T>) {
        val command = ShowResultCommand(result)
        // Recording comes before the view check; if the order were swapped, a result sent while
        // the screen is detached would be lost.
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
        // refresh follows the same steps: record, check for a view, deliver, then drop. A refresh
        // requested while detached therefore runs once, on the next view that attaches.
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

    inner class ShowResultCommand(val result: List<T>) :
            ViewCommand<SearchResultView<T>>("showResult", OneExecutionStateStrategy::class.java) {
        /**
         * Moxy calls this when it replays the queued command to a newly attached view.
         */
        override fun apply(view: SearchResultView<T>) {
            view.showResult(result)
        }
    }

    inner class RefreshCommand :
            ViewCommand<SearchResultView<T>>("refresh", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchResultView<T>) {
            view.refresh()
        }
    }

    inner class ShowProgressDialogCommand :
            ViewCommand<SearchResultView<T>>("showProgressDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchResultView<T>) {
            view.showProgressDialog()
        }
    }

    inner class DismissProgressDialogCommand :
            ViewCommand<SearchResultView<T>>("dismissProgressDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchResultView<T>) {
            view.dismissProgressDialog()
        }
    }
}
