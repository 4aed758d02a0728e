/*
 * Callable function value that passes a list of asset categories straight to the given sync
 * manager's syncAssetCategories.
 */
package com.raldanor.assetmanagement.service.impl.db

import com.raldanor.assetmanagement.model.db.AssetCategory
import com.raldanor.assetmanagement.service.ISyncManager

private class SyncAssetCategoriesFunction(private val manager: ISyncManager) : (List<AssetCategory>) -> Unit {
    override fun invoke(categories: List<AssetCategory>) = manager.syncAssetCategories(categories)
}
