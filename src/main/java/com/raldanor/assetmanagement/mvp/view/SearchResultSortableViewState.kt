/*
 * Each method queues a command before forwarding the call to the attached views; with no view
 * attached, it returns right after queueing. The type parameter T only carries the result element
 * type into the result command.
 */
package com.raldanor.assetmanagement.mvp.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.raldanor.assetmanagement.mvp.presenter.SortOrderView

/**
 * View state for SearchResultSortableView: the sort order is kept and replayed on reattach, the
 * other commands are delivered once.
 */
@Suppress("ClassNaming")
class `SearchResultSortableView$$State`<T> : MvpViewState<SearchResultSortableView<T>>(), SearchResultSortableView<T> {

    /**
     * AddToEndStrategy leaves every sort order in the queue after it is applied. Three calls mean
     * three replays on the next attach, applied in call order and ending with the latest.
     */
    override fun showSortOrder(sortOrder: SortOrderView) {
        val command = ShowSortOrderCommand(sortOrder)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showSortOrder(sortOrder)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Queued before forwarding. With no view attached, the result waits, is applied once on
     * attach, and is then dropped.
     */
    override fun showResult(result: List<T>) {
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
     * The strategy class passed here decides whether the queue keeps the command after delivery.
     * Using OneExecutionStateStrategy instead would stop the sort order from being restored on
     * reattach.
     */
    inner class ShowSortOrderCommand(val sortOrder: SortOrderView) :
            ViewCommand<SearchResultSortableView<T>>("showSortOrder", AddToEndStrategy::class.java) {
        override fun apply(view: SearchResultSortableView<T>) {
            view.showSortOrder(sortOrder)
        }
    }

    /**
     * Stores the list reference, so the view gets the list as it stands when the command is
     * applied.
     */
    inner class ShowResultCommand(val result: List<T>) :
            ViewCommand<SearchResultSortableView<T>>("showResult", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchResultSortableView<T>) {
            view.showResult(result)
        }
    }

    inner class RefreshCommand :
            ViewCommand<SearchResultSortableView<T>>("refresh", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchResultSortableView<T>) {
            view.refresh()
        }
    }

    inner class ShowProgressDialogCommand :
            ViewCommand<SearchResultSortableView<T>>("showProgressDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchResultSortableView<T>) {
            view.showProgressDialog()
        }
    }

    inner class DismissProgressDialogCommand :
            ViewCommand<SearchResultSortableView<T>>("dismissProgressDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchResultSortableView<T>) {
            view.dismissProgressDialog()
        }
    }
}
