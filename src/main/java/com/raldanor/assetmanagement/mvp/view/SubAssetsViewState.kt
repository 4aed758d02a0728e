/*
 * Queues and delivers SubAssetsView commands: the sub-asset removal result, the blocking dialog,
 * the sort order, the result list, refresh and the progress dialog. Each method builds a command,
 * records it in mViewCommands before checking for a view, calls the method on every attached view
 * and then lets afterApply drop it. When no view is attached, the early return keeps the command
 * queued, and Moxy applies it once to the next view that attaches. Every command here uses
 * OneExecutionStateStrategy, so none is kept after delivery, and a reattached screen does not see
 * an old removal result again.
 */
package com.raldanor.assetmanagement.mvp.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.raldanor.assetmanagement.model.RelatedAssetResponse
import com.raldanor.assetmanagement.model.db.RelatedAsset
import com.raldanor.assetmanagement.mvp.presenter.SortOrderView

/**
 * View state for SubAssetsView: every command is delivered once.
 */
@Suppress("ClassNaming")
class `SubAssetsView$$State` : MvpViewState<SubAssetsView>(), SubAssetsView {

    /**
     * The status and the RelatedAsset travel together in one command, so a late view gets the pair
     * exactly as it was passed here.
     */
    override fun subAssetsRemoved(status: Boolean, relatedAsset: RelatedAsset) {
        val command = SubAssetsRemovedCommand(status, relatedAsset)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.subAssetsRemoved(status, relatedAsset)
        }
        mViewCommands.afterApply(command)
    }

    override fun showDialog() {
        val command = ShowDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showDialog()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * If showDialog and then hideDialog are called while detached, both stay queued in that order.
     * A view that attaches later first shows the dialog and then hides it.
     */
    override fun hideDialog() {
        val command = HideDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.hideDialog()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * showSortOrder comes from SearchResultSortableView. The sort order is queued and replayed
     * once, like the other commands.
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

    override fun showResult(result: List<RelatedAssetResponse>) {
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

    inner class SubAssetsRemovedCommand(val status: Boolean, val relatedAsset: RelatedAsset) :
            ViewCommand<SubAssetsView>("subAssetsRemoved", OneExecutionStateStrategy::class.java) {
        /**
         * Moxy calls apply when it replays a queued command; it passes the fields stored when the
         * command was created, not current values.
         */
        override fun apply(view: SubAssetsView) {
            view.subAssetsRemoved(status, relatedAsset)
        }
    }

    inner class ShowDialogCommand :
            ViewCommand<SubAssetsView>("showDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SubAssetsView) {
            view.showDialog()
        }
    }

    inner class HideDialogCommand :
            ViewCommand<SubAssetsView>("hideDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SubAssetsView) {
            view.hideDialog()
        }
    }

    inner class ShowSortOrderCommand(val sortOrder: SortOrderView) :
            ViewCommand<SubAssetsView>("showSortOrder", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SubAssetsView) {
            view.showSortOrder(sortOrder)
        }
    }

    /**
     * Keeps the result list reference until the command is applied or dropped.
     */
    inner class ShowResultCommand(val result: List<RelatedAssetResponse>) :
            ViewCommand<SubAssetsView>("showResult", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SubAssetsView) {
            view.showResult(result)
        }
    }

    inner class RefreshCommand :
            ViewCommand<SubAssetsView>("refresh", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SubAssetsView) {
            view.refresh()
        }
    }

    inner class ShowProgressDialogCommand :
            ViewCommand<SubAssetsView>("showProgressDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SubAssetsView) {
            view.showProgressDialog()
        }
    }

    inner class DismissProgressDialogCommand :
            ViewCommand<SubAssetsView>("dismissProgressDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SubAssetsView) {
            view.dismissProgressDialog()
        }
    }
}
