/*
 * Login screen contract covering empty-field errors, the login outcome, base URL errors, several
 * loading and ODC dialogs, snackbars and toasts. The SkipStrategy annotation means none of these
 * calls are stored, so a view attaching later never receives calls made while it was absent.
 */
package com.raldanor.assetmanagement.mvp.view

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

@StateStrategyType(SkipStrategy::class)
interface LoginView: MvpView {

    fun showEmptyPassError()
    fun showEmptyLoginError()
    fun loginSuccess()
    fun loginFailed()
    fun showBaseUrlError()
    fun showUrlNotValidError()
    fun login()
    fun showLoadingDialog()
    fun dismissLoadingDialog()
    fun showLoadingODCDialog()
    fun showCheckODCDialog()
    fun showErrorDownloadODCDialog()
    fun showLoadingPendingDialog()
    fun showWifiConnectionError()
    fun showSnackbar(message: Int)
    fun showSnackbar(message: String)
    fun showToast(message: Int)
    fun showUrlChangedDialog()
}
