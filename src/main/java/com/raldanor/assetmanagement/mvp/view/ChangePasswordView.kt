/*
 * Declares what a change-password screen can show: field validation errors, URL and Wi-Fi errors,
 * a loading dialog, save results and messages. SkipStrategy on the interface makes each call
 * one-shot, with nothing kept for views attached later.
 */
package com.raldanor.assetmanagement.mvp.view

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

@StateStrategyType(SkipStrategy::class)
interface ChangePasswordView : MvpView {

    fun showEmptyCurrentPassError()

    fun clearErrors()

    fun showEmptyNewPassError()

    fun showEmptyConfirmPassError()

    fun showDontMatchError()

    fun showBaseUrlError()

    fun showUrlNotValidError()

    fun showWifiConnectionError()

    fun showLoadingDialog()

    fun dismissLoadingDialog()

    fun savePassword()

    fun saveSuccess()

    fun saveFailed()

    fun showSnackbar(message: Int)

    fun showSnackbar(message: String)

    fun showToast(message: Int)

    fun close()
}
