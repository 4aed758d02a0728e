/*
 * Supplies a new AddSubAssetView$$State instance as the view state for
 * AddRelationshipAssetPresenter.
 */
package com.raldanor.assetmanagement.mvp.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.raldanor.assetmanagement.mvp.view.`AddSubAssetView$$State`

class `AddRelationshipAssetPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `AddSubAssetView$$State`()

}
