/*
 * Callable function value that passes a list of work categories straight to the given sync
 * manager's syncWorkCategories.
 */
package com.raldanor.assetmanagement.service.impl.db

import com.raldanor.assetmanagement.model.db.WorkCategory
import com.raldanor.assetmanagement.service.ISyncManager

private class SyncWorkCategoriesFunction(private val manager: ISyncManager) : (List<WorkCategory>) -> Unit {
    override fun invoke(workCategories: List<WorkCategory>) = manager.syncWorkCategories(workCategories)
}
