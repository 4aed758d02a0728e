/*
 * Callable function value that passes a list of assets straight to the given sync manager's
 * syncAssets.
 */
package com.raldanor.assetmanagement.service.impl.db

import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.service.ISyncManager

private class SyncAssetsFunction(private val manager: ISyncManager) : (List<Asset>) -> Unit {
    override fun invoke(assets: List<Asset>) = manager.syncAssets(assets)
}
