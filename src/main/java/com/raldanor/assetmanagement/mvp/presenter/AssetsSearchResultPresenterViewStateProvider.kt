/*
 * Gives the presenter of the same name a fresh sortable search-result view state, typed to asset
 * responses.
 */
package com.raldanor.assetmanagement.mvp.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.raldanor.assetmanagement.model.AssetResponse
import com.raldanor.assetmanagement.mvp.view.`SearchResultSortableView$$State`

class `AssetsSearchResultPresenter$$ViewStateProvider` : ViewStateProvider() {
  override fun getViewState(): MvpViewState<out MvpView> {
    // A new state object is returned on each call, typed to AssetResponse.
    return `SearchResultSortableView$$State`<AssetResponse>()
  }
}
