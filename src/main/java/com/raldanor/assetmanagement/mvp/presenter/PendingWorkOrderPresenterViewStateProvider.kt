/*
 * Gives the view-state system a SearchResultView state typed to WorkOrderResponse for
 * PendingWorkOrderPresenter, so view commands can be recorded and replayed.
 */
package com.raldanor.assetmanagement.mvp.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.raldanor.assetmanagement.model.WorkOrderResponse
import com.raldanor.assetmanagement.mvp.view.`SearchResultView$$State`

class `PendingWorkOrderPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SearchResultView$$State`<WorkOrderResponse>()
    }
}
