/*
 * Supplies the view state for HistoricalAssetPresenter: each call returns a new
 * SearchResultSortableView state typed for RelatedAssetResponse.
 */
package com.raldanor.assetmanagement.mvp.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.raldanor.assetmanagement.model.RelatedAssetResponse
import com.raldanor.assetmanagement.mvp.view.`SearchResultSortableView$$State`

open class `HistoricalAssetPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SearchResultSortableView$$State`<RelatedAssetResponse>()
    }
}
