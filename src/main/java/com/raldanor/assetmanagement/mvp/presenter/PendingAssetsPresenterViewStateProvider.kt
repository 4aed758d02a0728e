/*
 * Supplies the view state for PendingAssetsPresenter: each call returns a new SearchResultView
 * state typed for AssetResponse.
 */
package com.raldanor.assetmanagement.mvp.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.raldanor.assetmanagement.model.AssetResponse
import com.raldanor.assetmanagement.mvp.view.`SearchResultView$$State`

open class `PendingAssetsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SearchResultView$$State`<AssetResponse>()
    }
}
