/*
 * Supplies the view-state object used for AssetsSearchPresenter, of type SearchScreenView$$State.
 */
package com.raldanor.assetmanagement.mvp.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.raldanor.assetmanagement.mvp.view.`SearchScreenView$$State`

class `AssetsSearchPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        // A new state object is built on each call rather than reused.
        return `SearchScreenView$$State`()
    }

}
