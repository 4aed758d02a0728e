/*
 * Extends DetailsScreen with one call that hands an updated asset to the view.
 */
package com.raldanor.assetmanagement.mvp.view

import com.raldanor.assetmanagement.model.AssetResponse

interface AssetDetail : DetailsScreen {
    fun updateAsset(asset: AssetResponse)
}
