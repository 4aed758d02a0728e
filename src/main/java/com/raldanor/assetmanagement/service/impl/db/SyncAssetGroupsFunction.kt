/*
 * Callable function value that passes a list of asset groups straight to the given sync manager's
 * syncAssetGroups.
 */
package com.raldanor.assetmanagement.service.impl.db

import com.raldanor.assetmanagement.model.db.AssetGroup
import com.raldanor.assetmanagement.service.ISyncManager

private class SyncAssetGroupsFunction(private val manager: ISyncManager) : (List<AssetGroup>) -> Unit {
    override fun invoke(groups: List<AssetGroup>) = manager.syncAssetGroups(groups)
}
