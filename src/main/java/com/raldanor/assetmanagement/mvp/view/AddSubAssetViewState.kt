/*
 * Relays every AddSubAssetView call through Moxy's view-state command mechanism. Each override
 * wraps its arguments in a ViewCommand and passes it to mViewCommands.beforeApply. If no view is
 * attached it returns; otherwise it calls the same method on every view in mViews and then calls
 * afterApply. All eight commands use SkipStrategy, so none is stored: a call made while no view is
 * attached is lost and is not replayed when a view attaches later. The five overrides after
 * removeAsset are not declared in AddSubAssetView, so they come from SearchResultSortableView or
 * its supertypes.
 */
package com.raldanor.assetmanagement.mvp.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.raldanor.assetmanagement.model.AssetResponse
import com.raldanor.assetmanagement.model.db.RelatedAsset
import com.raldanor.assetmanagement.mvp.presenter.SortOrderView

class `AddSubAssetView$$State` : MvpViewState<AddSubAssetView>(), AddSubAssetView {

    override fun addSubAssetResult(status: Boolean) {
        val command = AddSubAssetResultCommand(status)
        // beforeApply runs before the attached-view check so that a queuing strategy could record
        // the command even with no view; SkipStrategy records nothing.
        mViewCommands.beforeApply(command)
        // With no attached view the call ends here, and under SkipStrategy nothing remains to
        // deliver later.
        if (hasNotView()) {
            return
        }
        mViews.forEach { it.addSubAssetResult(status) }
        // afterApply lets the strategy keep or drop the command once it has been delivered; for
        // SkipStrategy it changes nothing.
        mViewCommands.afterApply(command)
    }

    override fun returnRelatedAsset(relatedAsset: RelatedAsset) {
        val command = ReturnRelatedAssetCommand(relatedAsset)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        mViews.forEach { it.returnRelatedAsset(relatedAsset) }
        mViewCommands.afterApply(command)
    }

    override fun removeAsset(assetid: Long) {
        val command = RemoveAssetCommand(assetid)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        mViews.forEach { it.removeAsset(assetid) }
        mViewCommands.afterApply(command)
    }

    override fun showSortOrder(sortOrder: SortOrderView) {
        val command = ShowSortOrderCommand(sortOrder)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        mViews.forEach { it.showSortOrder(sortOrder) }
        mViewCommands.afterApply(command)
    }

    /**
     * The same list reference is held by the command and passed to each view.
     */
    override fun showResult(list: List<AssetResponse>) {
        val command = ShowResultCommand(list)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        mViews.forEach { it.showResult(list) }
        mViewCommands.afterApply(command)
    }

    override fun refresh() {
        val command = RefreshCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        mViews.forEach { it.refresh() }
        mViewCommands.afterApply(command)
    }

    override fun showProgressDialog() {
        val command = ShowProgressDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        mViews.forEach { it.showProgressDialog() }
        mViewCommands.afterApply(command)
    }

    override fun dismissProgressDialog() {
        val command = DismissProgressDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        mViews.forEach { it.dismissProgressDialog() }
        mViewCommands.afterApply(command)
    }

    /**
     * Each inner command stores the arguments of one call and re-invokes that call in apply. The
     * string is the tag Moxy uses to identify the command, and the class is its strategy.
     */
    inner class AddSubAssetResultCommand(val status: Boolean) :
            ViewCommand<AddSubAssetView>("addSubAssetResult", SkipStrategy::class.java) {
        override fun apply(view: AddSubAssetView) {
            view.addSubAssetResult(status)
        }
    }

    inner class ReturnRelatedAssetCommand(val relatedAsset: RelatedAsset) :
            ViewCommand<AddSubAssetView>("returnRelatedAsset", SkipStrategy::class.java) {
        override fun apply(view: AddSubAssetView) {
            view.returnRelatedAsset(relatedAsset)
        }
    }

    inner class RemoveAssetCommand(val assetid: Long) :
            ViewCommand<AddSubAssetView>("removeAsset", SkipStrategy::class.java) {
        override fun apply(view: AddSubAssetView) {
            view.removeAsset(assetid)
        }
    }

    inner class ShowSortOrderCommand(val sortOrder: SortOrderView) :
            ViewCommand<AddSubAssetView>("showSortOrder", SkipStrategy::class.java) {
        override fun apply(view: AddSubAssetView) {
            view.showSortOrder(sortOrder)
        }
    }

    inner class ShowResultCommand(val result: List<AssetResponse>) :
            ViewCommand<AddSubAssetView>("showResult", SkipStrategy::class.java) {
        override fun apply(view: AddSubAssetView) {
            view.showResult(result)
        }
    }

    /**
     * Refresh carries no data, so its command holds only its tag and strategy.
     */
    inner class RefreshCommand :
            ViewCommand<AddSubAssetView>("refresh", SkipStrategy::class.java) {
        override fun apply(view: AddSubAssetView) {
            view.refresh()
        }
    }

    inner class ShowProgressDialogCommand :
            ViewCommand<AddSubAssetView>("showProgressDialog", SkipStrategy::class.java) {
        override fun apply(view: AddSubAssetView) {
            view.showProgressDialog()
        }
    }

    inner class DismissProgressDialogCommand :
            ViewCommand<AddSubAssetView>("dismissProgressDialog", SkipStrategy::class.java) {
        override fun apply(view: AddSubAssetView) {
            view.dismissProgressDialog()
        }
    }
}
