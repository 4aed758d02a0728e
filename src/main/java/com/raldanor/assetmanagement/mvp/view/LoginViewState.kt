/*
 * Buffers LoginView calls between the login presenter and its attached views. Every method follows
 * one path: build a command holding the call's arguments and hand it to mViewCommands.beforeApply
 * so the strategy can update the stored queue. It then returns early if no view is attached;
 * otherwise it calls the same method on each attached view and finishes with afterApply. Every
 * command is declared with SkipStrategy, so the queue keeps none of them, and a call made between
 * detach and reattach is lost. Adding a LoginView method needs both a forwarding override here and
 * a matching inner command class.
 */
package com.raldanor.assetmanagement.mvp.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

@Suppress("ClassNaming")
class `LoginView$$State` : MvpViewState<LoginView>(), LoginView {

    /**
     * This is the template for all the overrides below. beforeApply runs first so the strategy
     * sees the command even when no view is attached; with SkipStrategy that call leaves the queue
     * empty.
     */
    override fun showEmptyPassError() {
        val command = ShowEmptyPassErrorCommand()
        mViewCommands.beforeApply(command)
        // hasNotView is true when mViews holds no view. Returning here skips both the dispatch and
        // afterApply, so with SkipStrategy the error is never shown later.
        if (hasNotView()) return
        // Each attached view gets the call, so with two attached views the error is shown in both.
        for (view in mViews) {
            view.showEmptyPassError()
        }
        mViewCommands.afterApply(command)
    }

    override fun showEmptyLoginError() {
        val command = ShowEmptyLoginErrorCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showEmptyLoginError()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Like every command here, a success reported while no view is attached is dropped rather than
     * delivered on reattach.
     */
    override fun loginSuccess() {
        val command = LoginSuccessCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.loginSuccess()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Failure goes the same way; nothing in this class records that it happened, so a reattached
     * view learns nothing of it from here.
     */
    override fun loginFailed() {
        val command = LoginFailedCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.loginFailed()
        }
        mViewCommands.afterApply(command)
    }

    override fun showBaseUrlError() {
        val command = ShowBaseUrlErrorCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showBaseUrlError()
        }
        mViewCommands.afterApply(command)
    }

    override fun showUrlNotValidError() {
        val command = ShowUrlNotValidErrorCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showUrlNotValidError()
        }
        mViewCommands.afterApply(command)
    }

    override fun login() {
        val command = LoginCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.login()
        }
        mViewCommands.afterApply(command)
    }

    override fun showLoadingDialog() {
        val command = ShowLoadingDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showLoadingDialog()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Neither show nor dismiss is stored. A dismiss sent while no view is attached therefore never
     * reaches a view that attaches later.
     */
    override fun dismissLoadingDialog() {
        val command = DismissLoadingDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.dismissLoadingDialog()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Argument-free commands like this one are built fresh on each call, and nothing in them
     * depends on earlier calls.
     */
    override fun showLoadingODCDialog() {
        val command = ShowLoadingODCDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showLoadingODCDialog()
        }
        mViewCommands.afterApply(command)
    }

    override fun showCheckODCDialog() {
        val command = ShowCheckODCDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showCheckODCDialog()
        }
        mViewCommands.afterApply(command)
    }

    override fun showErrorDownloadODCDialog() {
        val command = ShowErrorDownloadODCDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showErrorDownloadODCDialog()
        }
        mViewCommands.afterApply(command)
    }

    override fun showLoadingPendingDialog() {
        val command = ShowLoadingPendingDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showLoadingPendingDialog()
        }
        mViewCommands.afterApply(command)
    }

    override fun showWifiConnectionError() {
        val command = ShowWifiConnectionErrorCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showWifiConnectionError()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * This is the Int overload, which builds ShowSnackbarCommand; the String overload below builds
     * ShowSnackbar1Command. Kotlin picks the overload from the argument type, so showSnackbar(5)
     * lands here.
     */
    override fun showSnackbar(message: Int) {
        val command = ShowSnackbarCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showSnackbar(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun showSnackbar(message: String) {
        // A separate class name is needed because ShowSnackbarCommand already exists for the Int
        // overload. The String is held as passed and given unchanged to each view.
        val command = ShowSnackbar1Command(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showSnackbar(message)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Toast messages take only an Int, held in ShowToastCommand so the same value reaches each
     * attached view.
     */
    override fun showToast(message: Int) {
        val command = ShowToastCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showToast(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun showUrlChangedDialog() {
        val command = ShowUrlChangedDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showUrlChangedDialog()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Each inner class captures one call's arguments so the queue could replay it through apply.
     * The string tag identifies the command, and SkipStrategy tells mViewCommands not to keep it.
     */
    inner class ShowEmptyPassErrorCommand : ViewCommand<LoginView>(
            "showEmptyPassError", SkipStrategy::class.java
    ) {
        /**
         * apply repeats exactly the direct call made in the override; it runs only if the queue
         * restores the command to a view.
         */
        override fun apply(view: LoginView) {
            view.showEmptyPassError()
        }
    }

    inner class ShowEmptyLoginErrorCommand : ViewCommand<LoginView>(
            "showEmptyLoginError", SkipStrategy::class.java
    ) {
        override fun apply(view: LoginView) {
            view.showEmptyLoginError()
        }
    }

    inner class LoginSuccessCommand : ViewCommand<LoginView>(
            "loginSuccess", SkipStrategy::class.java
    ) {
        override fun apply(view: LoginView) {
            view.loginSuccess()
        }
    }

    inner class LoginFailedCommand : ViewCommand<LoginView>(
            "loginFailed", SkipStrategy::class.java
    ) {
        override fun apply(view: LoginView) {
            view.loginFailed()
        }
    }

    inner class ShowBaseUrlErrorCommand : ViewCommand<LoginView>(
            "showBaseUrlError", SkipStrategy::class.java
    ) {
        override fun apply(view: LoginView) {
            view.showBaseUrlError()
        }
    }

    inner class ShowUrlNotValidErrorCommand : ViewCommand<LoginView>(
            "showUrlNotValidError", SkipStrategy::class.java
    ) {
        override fun apply(view: LoginView) {
            view.showUrlNotValidError()
        }
    }

    inner class LoginCommand : ViewCommand<LoginView>(
            "login", SkipStrategy::class.java
    ) {
        override fun apply(view: LoginView) {
            view.login()
        }
    }

    inner class ShowLoadingDialogCommand : ViewCommand<LoginView>(
            "showLoadingDialog", SkipStrategy::class.java
    ) {
        override fun apply(view: LoginView) {
            view.showLoadingDialog()
        }
    }

    inner class DismissLoadingDialogCommand : ViewCommand<LoginView>(
            "dismissLoadingDialog", SkipStrategy::class.java
    ) {
        override fun apply(view: LoginView) {
            view.dismissLoadingDialog()
        }
    }

    inner class ShowLoadingODCDialogCommand : ViewCommand<LoginView>(
            "showLoadingODCDialog", SkipStrategy::class.java
    ) {
        override fun apply(view: LoginView) {
            view.showLoadingODCDialog()
        }
    }

    inner class ShowCheckODCDialogCommand : ViewCommand<LoginView>(
            "showCheckODCDialog", SkipStrategy::class.java
    ) {
        override fun apply(view: LoginView) {
            view.showCheckODCDialog()
        }
    }

    inner class ShowErrorDownloadODCDialogCommand : ViewCommand<LoginView>(
            "showErrorDownloadODCDialog", SkipStrategy::class.java
    ) {
        override fun apply(view: LoginView) {
            view.showErrorDownloadODCDialog()
        }
    }

    inner class ShowLoadingPendingDialogCommand : ViewCommand<LoginView>(
            "showLoadingPendingDialog", SkipStrategy::class.java
    ) {
        override fun apply(view: LoginView) {
            view.showLoadingPendingDialog()
        }
    }

    inner class ShowWifiConnectionErrorCommand : ViewCommand<LoginView>(
            "showWifiConnectionError", SkipStrategy::class.java
    ) {
        override fun apply(view: LoginView) {
            view.showWifiConnectionError()
        }
    }

    /**
     * Shares the showSnackbar tag with ShowSnackbar1Command; since SkipStrategy stores neither
     * command, the tag is only a label here.
     */
    inner class ShowSnackbarCommand(val message: Int) : ViewCommand<LoginView>(
        "showSnackbar", SkipStrategy::class.java
    ) {
        override fun apply(view: LoginView) {
            view.showSnackbar(message)
        }
    }

    /**
     * Holds a String rather than an Int and otherwise behaves like ShowSnackbarCommand.
     */
    inner class ShowSnackbar1Command(val message: String) : ViewCommand<LoginView>(
            "showSnackbar", SkipStrategy::class.java
    ) {
        override fun apply(view: LoginView) {
            view.showSnackbar(message)
        }
    }

    /**
     * The Int is kept as a val so apply passes the same value that the direct dispatch used.
     */
    inner class ShowToastCommand(val message: Int) : ViewCommand<LoginView>(
            "showToast", SkipStrategy::class.java
    ) {
        override fun apply(view: LoginView) {
            view.showToast(message)
        }
    }

    /**
     * Last of the argument-free commands; like the rest, apply just calls the matching view
     * method.
     */
    inner class ShowUrlChangedDialogCommand : ViewCommand<LoginView>(
            "showUrlChangedDialog", SkipStrategy::class.java
    ) {
        override fun apply(view: LoginView) {
            view.showUrlChangedDialog()
        }
    }
}
