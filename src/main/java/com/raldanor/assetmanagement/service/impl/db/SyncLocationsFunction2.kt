/*
 * Callable function value that passes a list of locations to the given sync manager's
 * syncLocations, the same call SyncLocationsFunction makes.
 */
package com.raldanor.assetmanagement.service.impl.db

import com.raldanor.assetmanagement.model.db.Location
import com.raldanor.assetmanagement.service.ISyncManager

private class SyncLocationsFunction2(private val manager: ISyncManager) : (List<Location>) -> Unit {
    override fun invoke(locations: List<Location>) = manager.syncLocations(locations)
}
