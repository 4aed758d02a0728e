/*
 * Gives the daily-history presenter a fresh search-result view state, typed to daily history asset
 * responses.
 */
package com.raldanor.assetmanagement.mvp.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.raldanor.assetmanagement.model.DailyHistoryAssetResponse
import com.raldanor.assetmanagement.mvp.view.`SearchResultView$$State`

class `DailyHistoryAssetPresenter$$ViewStateProvider` : ViewStateProvider() {
  override fun getViewState(): MvpViewState<out MvpView> {
    return `SearchResultView$$State`<DailyHistoryAssetResponse>()
  }
}
