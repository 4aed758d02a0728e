/*
 * Gives the password-change presenter a fresh ChangePasswordView state object each time one is
 * requested.
 */
package com.raldanor.assetmanagement.mvp.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.raldanor.assetmanagement.mvp.view.`ChangePasswordView$$State`

class `ChangePasswordPresenter$$ViewStateProvider` : ViewStateProvider() {
  override fun getViewState(): MvpViewState<out MvpView> {
    return `ChangePasswordView$$State`()
  }
}
