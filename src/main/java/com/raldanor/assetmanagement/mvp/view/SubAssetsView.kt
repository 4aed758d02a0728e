package com.raldanor.assetmanagement.mvp.view

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.raldanor.assetmanagement.model.RelatedAssetResponse
import com.raldanor.assetmanagement.model.db.RelatedAsset

/**
 * The assets related to one asset; the removal result and the blocking dialog are delivered once.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface SubAssetsView : SearchResultSortableView<RelatedAssetResponse> {
    /**
     * status is the outcome of removing relatedAsset; it is delivered once and not repeated when
     * the view reattaches.
     */
    fun subAssetsRemoved(status: Boolean, relatedAsset: RelatedAsset)
    fun showDialog()
    fun hideDialog()
}
