/*
 * Stands between the details presenter and its attached views. Each DetailsScreen call is wrapped
 * in a command and offered to the command queue. The call is then forwarded to every attached
 * view. All three commands use SkipStrategy, so the queue keeps none of them, and a call made
 * while no view is attached is dropped rather than replayed later.
 */
package com.raldanor.assetmanagement.mvp.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

@Suppress("ClassNaming")
class `DetailsScreen$$State` : MvpViewState<DetailsScreen>(), DetailsScreen {

    override fun itemUpdated(status: Boolean) {
        val command = ItemUpdatedCommand(status)
        mViewCommands.beforeApply(command)
        // With no view attached the method returns before afterApply, and under SkipStrategy this
        // means the update is lost, not deferred.
        if (hasNotView()) return
        for (view in mViews) {
            view.itemUpdated(status)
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
     * Carries the status so the command could hand the same value to a view; the string tag labels
     * the command in the queue.
     */
    inner class ItemUpdatedCommand(val status: Boolean): ViewCommand<DetailsScreen>(
            "itemUpdated", SkipStrategy::class.java
    ) {
        override fun apply(view: DetailsScreen) {
            view.itemUpdated(status)
        }
    }

    inner class ShowProgressDialogCommand : ViewCommand<DetailsScreen>(
            "showProgressDialog", SkipStrategy::class.java
    ) {
        override fun apply(view: DetailsScreen) {
            view.showProgressDialog()
        }
    }

    inner class DismissProgressDialogCommand : ViewCommand<DetailsScreen>(
            "dismissProgressDialog", SkipStrategy::class.java
    ) {
        override fun apply(view: DetailsScreen) {
            view.dismissProgressDialog()
        }
    }

}
