/*
 * Callable function value that passes a list of locations straight to the given sync manager's
 * syncLocations.
 */
package com.raldanor.assetmanagement.service.impl.db

import com.raldanor.assetmanagement.model.db.Location
import com.raldanor.assetmanagement.service.ISyncManager

private class SyncLocationsFunction(private val manager: ISyncManager) : (List<Location>) -> Unit {
    override fun invoke(locations: List<Location>) = manager.syncLocations(locations)
}
