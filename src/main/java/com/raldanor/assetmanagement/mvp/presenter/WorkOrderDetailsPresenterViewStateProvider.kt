/*
 * Gives the view-state system a DetailsScreen state for WorkOrderDetailsPresenter, so screen
 * commands can be recorded and replayed.
 */
package com.raldanor.assetmanagement.mvp.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.raldanor.assetmanagement.mvp.view.`DetailsScreen$$State`

class `WorkOrderDetailsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `DetailsScreen$$State`()
    }
}
