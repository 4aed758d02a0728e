/*
 * Details view contract: an item-update result plus progress dialog calls, all skipped when no
 * view is attached.
 */
package com.raldanor.assetmanagement.mvp.view

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

@StateStrategyType(SkipStrategy::class)
interface DetailsScreen : MvpView, LoadingView {
    fun itemUpdated(status: Boolean)
}
