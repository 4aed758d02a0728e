/*
 * Callable function value that passes a list of related assets straight to the given sync
 * manager's syncRelations.
 */
package com.raldanor.assetmanagement.service.impl.db

import com.raldanor.assetmanagement.model.db.RelatedAsset
import com.raldanor.assetmanagement.service.ISyncManager

private class SyncRelationsFunction(private val manager: ISyncManager) : (List<RelatedAsset>) -> Unit {
    override fun invoke(relations: List<RelatedAsset>) = manager.syncRelations(relations)
}
