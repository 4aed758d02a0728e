package com.raldanor.assetmanagement.mvp.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.raldanor.assetmanagement.mvp.view.`PhotosView$$State`

/**
 * Supplies the PhotosView state the MVP library uses to pass commands to the photos tab.
 */
class `WorkOrderPhotosPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Every call returns a new state object, so no queued commands are shared between presenters.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return `PhotosView$$State`()
    }
}
