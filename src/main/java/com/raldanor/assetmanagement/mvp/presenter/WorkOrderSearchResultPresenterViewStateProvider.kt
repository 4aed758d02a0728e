/*
 * Supplies the view state for WorkOrderSearchResultPresenter: getViewState returns a new
 * SearchResultSortableView$$State typed to WorkOrderResponse, the item type that presenter shows.
 */
package com.raldanor.assetmanagement.mvp.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.raldanor.assetmanagement.model.WorkOrderResponse
import com.raldanor.assetmanagement.mvp.view.`SearchResultSortableView$$State`

open class `WorkOrderSearchResultPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SearchResultSortableView$$State`<WorkOrderResponse>()
    }

}
