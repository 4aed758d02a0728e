/*
 * Supplies the view state for WorkOrdersSearchPresenter: each getViewState call returns a new
 * SearchScreenView$$State.
 */
package com.raldanor.assetmanagement.mvp.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.raldanor.assetmanagement.mvp.view.`SearchScreenView$$State`

open class `WorkOrdersSearchPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SearchScreenView$$State`()
    }

}
