package com.raldanor.assetmanagement.mvp.view

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

/**
 * A screen that shows a list of results with a progress indicator; each command is delivered once,
 * to the view attached at the time or to the next one.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface SearchResultView<T> : MvpView, LoadingView {
    /**
     * Delivered once: a list sent while no view is attached reaches the next view that attaches,
     * then is dropped.
     */
    fun showResult(result: List<T>)

    /**
     * Reloads the list; screens with nothing to reload keep this empty default.
     */
    fun refresh() {}
}
