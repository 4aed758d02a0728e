/*
 * Relays every ChangePasswordView call through Moxy's command mechanism. Each override builds a
 * command holding its arguments and passes it to mViewCommands.beforeApply. It returns early when
 * no view is attached; otherwise it invokes the same method on every view in mViews and then calls
 * afterApply. All seventeen commands use SkipStrategy, so none is stored: a validation error, save
 * result or close request raised while the screen is detached is dropped and never shown when the
 * screen reattaches. The two showSnackbar overloads each have their own command class, one holding
 * an Int message and one holding a String.
 */
package com.raldanor.assetmanagement.mvp.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `ChangePasswordView$$State` : MvpViewState<ChangePasswordView>(), ChangePasswordView {

    override fun showEmptyCurrentPassError() {
        val command = ShowEmptyCurrentPassErrorCommand()
        // beforeApply comes first so the strategy sees the command whether or not a view is
        // attached; SkipStrategy ignores it either way.
        mViewCommands.beforeApply(command)
        // hasNotView is true when no view is attached; because the command was not queued, this
        // error never reaches a view attached afterwards.
        if (hasNotView()) {
            return
        }
        mViews.forEach { it.showEmptyCurrentPassError() }
        // afterApply ends the strategy's handling of the delivered command; under SkipStrategy it
        // leaves the empty queue unchanged.
        mViewCommands.afterApply(command)
    }

    /**
     * clearErrors is dispatched the same way as the error calls, so views receive these calls in
     * exactly the order they are made here.
     */
    override fun clearErrors() {
        val command = ClearErrorsCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        mViews.forEach { it.clearErrors() }
        mViewCommands.afterApply(command)
    }

    override fun showEmptyNewPassError() {
        val command = ShowEmptyNewPassErrorCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        mViews.forEach { it.showEmptyNewPassError() }
        mViewCommands.afterApply(command)
    }

    override fun showEmptyConfirmPassError() {
        val command = ShowEmptyConfirmPassErrorCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        mViews.forEach { it.showEmptyConfirmPassError() }
        mViewCommands.afterApply(command)
    }

    override fun showDontMatchError() {
        val command = ShowDontMatchErrorCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        mViews.forEach { it.showDontMatchError() }
        mViewCommands.afterApply(command)
    }

    /**
     * savePassword reaches only the views attached at the time of the call; a view attached later
     * never receives it.
     */
    override fun savePassword() {
        val command = SavePasswordCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        mViews.forEach { it.savePassword() }
        mViewCommands.afterApply(command)
    }

    /**
     * saveSuccess and saveFailed carry no status value; the outcome is given by which of the two
     * calls is made.
     */
    override fun saveSuccess() {
        val command = SaveSuccessCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        mViews.forEach { it.saveSuccess() }
        mViewCommands.afterApply(command)
    }

    override fun saveFailed() {
        val command = SaveFailedCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        mViews.forEach { it.saveFailed() }
        mViewCommands.afterApply(command)
    }

    /**
     * The base-URL error and the URL-validity error are separate calls, so a view can show each of
     * them on its own.
     */
    override fun showBaseUrlError() {
        val command = ShowBaseUrlErrorCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        mViews.forEach { it.showBaseUrlError() }
        mViewCommands.afterApply(command)
    }

    override fun showUrlNotValidError() {
        val command = ShowUrlNotValidErrorCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        mViews.forEach { it.showUrlNotValidError() }
        mViewCommands.afterApply(command)
    }

    /**
     * Showing and dismissing the loading dialog are independent skip commands that are never
     * replayed. A reattached view's dialog therefore reflects only the calls made after it
     * attaches.
     */
    override fun showLoadingDialog() {
        val command = ShowLoadingDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        mViews.forEach { it.showLoadingDialog() }
        mViewCommands.afterApply(command)
    }

    override fun dismissLoadingDialog() {
        val command = DismissLoadingDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        mViews.forEach { it.dismissLoadingDialog() }
        mViewCommands.afterApply(command)
    }

    /**
     * showWifiConnectionError takes no argument, so the text it shows is chosen by the view.
     */
    override fun showWifiConnectionError() {
        val command = ShowWifiConnectionErrorCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        mViews.forEach { it.showWifiConnectionError() }
        mViewCommands.afterApply(command)
    }

    /**
     * Each overload builds its own command type, so the Int and String messages keep their own
     * field types.
     */
    override fun showSnackbar(message: Int) {
        val command = ShowSnackbarCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        mViews.forEach { it.showSnackbar(message) }
        mViewCommands.afterApply(command)
    }

    override fun showSnackbar(message: String) {
        // ShowSnackbar1Command is the String variant and carries the same tag as the Int variant.
        val command = ShowSnackbar1Command(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        mViews.forEach { it.showSnackbar(message) }
        mViewCommands.afterApply(command)
    }

    /**
     * showToast accepts only an Int message; unlike showSnackbar, it has no String overload.
     */
    override fun showToast(message: Int) {
        val command = ShowToastCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        mViews.forEach { it.showToast(message) }
        mViewCommands.afterApply(command)
    }

    /**
     * close reaches only the views attached at the moment of the call; with none attached, the
     * request is dropped.
     */
    override fun close() {
        val command = CloseCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        mViews.forEach { it.close() }
        mViewCommands.afterApply(command)
    }

    /**
     * Each inner command stores one call's arguments and re-invokes that call in apply. The string
     * is the command's tag, and the class is its strategy.
     */
    inner class ShowEmptyCurrentPassErrorCommand :
            ViewCommand<ChangePasswordView>("showEmptyCurrentPassError", SkipStrategy::class.java) {
        override fun apply(view: ChangePasswordView) {
            view.showEmptyCurrentPassError()
        }
    }

    inner class ClearErrorsCommand :
            ViewCommand<ChangePasswordView>("clearErrors", SkipStrategy::class.java) {
        override fun apply(view: ChangePasswordView) {
            view.clearErrors()
        }
    }

    inner class ShowEmptyNewPassErrorCommand :
            ViewCommand<ChangePasswordView>("showEmptyNewPassError", SkipStrategy::class.java) {
        override fun apply(view: ChangePasswordView) {
            view.showEmptyNewPassError()
        }
    }

    inner class ShowEmptyConfirmPassErrorCommand :
            ViewCommand<ChangePasswordView>("showEmptyConfirmPassError", SkipStrategy::class.java) {
        override fun apply(view: ChangePasswordView) {
            view.showEmptyConfirmPassError()
        }
    }

    inner class ShowDontMatchErrorCommand :
            ViewCommand<ChangePasswordView>("showDontMatchError", SkipStrategy::class.java) {
        override fun apply(view: ChangePasswordView) {
            view.showDontMatchError()
        }
    }

    inner class SavePasswordCommand :
            ViewCommand<ChangePasswordView>("savePassword", SkipStrategy::class.java) {
        override fun apply(view: ChangePasswordView) {
            view.savePassword()
        }
    }

    /**
     * SaveSuccessCommand and SaveFailedCommand hold no data; which of the two is created carries
     * the result.
     */
    inner class SaveSuccessCommand :
            ViewCommand<ChangePasswordView>("saveSuccess", SkipStrategy::class.java) {
        override fun apply(view: ChangePasswordView) {
            view.saveSuccess()
        }
    }

    inner class SaveFailedCommand :
            ViewCommand<ChangePasswordView>("saveFailed", SkipStrategy::class.java) {
        override fun apply(view: ChangePasswordView) {
            view.saveFailed()
        }
    }

    inner class ShowBaseUrlErrorCommand :
            ViewCommand<ChangePasswordView>("showBaseUrlError", SkipStrategy::class.java) {
        override fun apply(view: ChangePasswordView) {
            view.showBaseUrlError()
        }
    }

    inner class ShowUrlNotValidErrorCommand :
            ViewCommand<ChangePasswordView>("showUrlNotValidError", SkipStrategy::class.java) {
        override fun apply(view: ChangePasswordView) {
            view.showUrlNotValidError()
        }
    }

    inner class ShowLoadingDialogCommand :
            ViewCommand<ChangePasswordView>("showLoadingDialog", SkipStrategy::class.java) {
        override fun apply(view: ChangePasswordView) {
            view.showLoadingDialog()
        }
    }

    inner class DismissLoadingDialogCommand :
            ViewCommand<ChangePasswordView>("dismissLoadingDialog", SkipStrategy::class.java) {
        override fun apply(view: ChangePasswordView) {
            view.dismissLoadingDialog()
        }
    }

    inner class ShowWifiConnectionErrorCommand :
            ViewCommand<ChangePasswordView>("showWifiConnectionError", SkipStrategy::class.java) {
        override fun apply(view: ChangePasswordView) {
            view.showWifiConnectionError()
        }
    }

    inner class ShowSnackbarCommand(val message: Int) :
            ViewCommand<ChangePasswordView>("showSnackbar", SkipStrategy::class.java) {
        override fun apply(view: ChangePasswordView) {
            view.showSnackbar(message)
        }
    }

    /**
     * Shares the tag showSnackbar with ShowSnackbarCommand. Under SkipStrategy neither command is
     * queued, so the shared tag has no effect on which commands are kept.
     */
    inner class ShowSnackbar1Command(val message: String) :
            ViewCommand<ChangePasswordView>("showSnackbar", SkipStrategy::class.java) {
        override fun apply(view: ChangePasswordView) {
            view.showSnackbar(message)
        }
    }

    inner class ShowToastCommand(val message: Int) :
            ViewCommand<ChangePasswordView>("showToast", SkipStrategy::class.java) {
        override fun apply(view: ChangePasswordView) {
            view.showToast(message)
        }
    }

    /**
     * CloseCommand carries no data; like every command here, a fresh instance is built on each
     * call.
     */
    inner class CloseCommand :
            ViewCommand<ChangePasswordView>("close", SkipStrategy::class.java) {
        override fun apply(view: ChangePasswordView) {
            view.close()
        }
    }
}
