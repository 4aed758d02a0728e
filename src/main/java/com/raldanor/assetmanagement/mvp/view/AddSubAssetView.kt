/*
 * Declares what can be shown on the add-sub-asset screen. It adds an add-result flag, a
 * related-asset hand-off and asset removal to the sortable asset search calls.
 */
package com.raldanor.assetmanagement.mvp.view

import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.raldanor.assetmanagement.model.AssetResponse
import com.raldanor.assetmanagement.model.db.RelatedAsset

@StateStrategyType(SkipStrategy::class)
interface AddSubAssetView : SearchResultSortableView<AssetResponse> {
    fun addSubAssetResult(status: Boolean)
    fun returnRelatedAsset(relatedAsset: RelatedAsset)
    fun removeAsset(assetid: Long)
}
