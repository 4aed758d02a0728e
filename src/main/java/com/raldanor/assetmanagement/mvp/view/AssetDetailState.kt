/*
 * Implements AssetDetail as a Moxy view state that turns each call into a ViewCommand and delivers
 * it to every attached view. Three of the commands use SkipStrategy and are dropped when no view
 * is attached. UpdateAssetCommand uses AddToEndStrategy, so beforeApply appends each updateAsset
 * call to the queue before the view check. A view that attaches later receives all the queued
 * updates in order, and the queue grows by one entry per update.
 */
package com.raldanor.assetmanagement.mvp.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.raldanor.assetmanagement.model.AssetResponse

class `AssetDetail$$State` : MvpViewState<AssetDetail>(), AssetDetail {

    override fun updateAsset(response: AssetResponse) {
        val command = UpdateAssetCommand(response)
        mViewCommands.beforeApply(command)
        // For updateAsset the command is already queued at this point, so returning here defers it
        // rather than losing it; for the other three calls the command is lost.
        if (hasNotView()) {
            return
        }
        mViews.forEach { it.updateAsset(response) }
        mViewCommands.afterApply(command)
    }

    /**
     * itemUpdated, showProgressDialog and dismissProgressDialog are not declared in AssetDetail,
     * so they come from DetailsScreen or its supertypes.
     */
    override fun itemUpdated(status: Boolean) {
        val command = ItemUpdatedCommand(status)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        mViews.forEach { it.itemUpdated(status) }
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
     * Keeps the asset so the update can be applied again when a view is restored from the queue.
     */
    inner class UpdateAssetCommand(val asset: AssetResponse) :
            ViewCommand<AssetDetail>("updateAsset", AddToEndStrategy::class.java) {
        override fun apply(detail: AssetDetail) {
            detail.updateAsset(asset)
        }
    }

    inner class ItemUpdatedCommand(val status: Boolean) :
            ViewCommand<AssetDetail>("itemUpdated", SkipStrategy::class.java) {
        override fun apply(detail: AssetDetail) {
            detail.itemUpdated(status)
        }

    }

    inner class ShowProgressDialogCommand :
            ViewCommand<AssetDetail>("showProgressDialog", SkipStrategy::class.java) {
        override fun apply(detail: AssetDetail) {
            detail.showProgressDialog()
        }
    }

    inner class DismissProgressDialogCommand :
            ViewCommand<AssetDetail>("dismissProgressDialog", SkipStrategy::class.java) {
        override fun apply(detail: AssetDetail) {
            detail.dismissProgressDialog()
        }
    }
}
