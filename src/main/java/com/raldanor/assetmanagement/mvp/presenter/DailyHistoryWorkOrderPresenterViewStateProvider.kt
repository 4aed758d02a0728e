/*
 * Supplies the view state for DailyHistoryWorkOrderPresenter: each call returns a new
 * SearchResultView state typed for DailyHistoryWorkOrderResponse.
 */
package com.raldanor.assetmanagement.mvp.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.raldanor.assetmanagement.model.DailyHistoryWorkOrderResponse
import com.raldanor.assetmanagement.mvp.view.`SearchResultView$$State`

open class `DailyHistoryWorkOrderPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SearchResultView$$State`<DailyHistoryWorkOrderResponse>()
    }
}
