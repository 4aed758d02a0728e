/*
 * Lets an ISyncManager be used as a one-argument function; invoking it hands the location list to
 * syncLocations and returns Unit.
 */
package com.raldanor.assetmanagement.service.impl.db

import com.raldanor.assetmanagement.model.db.Location
import com.raldanor.assetmanagement.service.ISyncManager

internal class SyncLocationsReference9(private val receiver: ISyncManager) : Function1<List<Location>, Unit> {
    override fun invoke(p1: List<Location>) {
        receiver.syncLocations(p1)
    }
}
