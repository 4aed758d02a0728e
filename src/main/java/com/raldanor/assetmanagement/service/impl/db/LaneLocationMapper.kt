/*
 * Maps each lane record to a Location of the Lane type with its id and description, always marking
 * it active; a null Lane type id makes apply throw.
 */
package com.raldanor.assetmanagement.service.impl.db

import com.raldanor.assetmanagement.model.db.LaneLocation
import com.raldanor.assetmanagement.model.db.Location
import com.raldanor.assetmanagement.model.db.LocationType
import io.reactivex.functions.Function

internal object LaneLocationMapper : Function<List<LaneLocation>, List<Location>> {
    override fun apply(lanes: List<LaneLocation>): List<Location> = lanes.map {
        Location(it.id, it.description, LocationType.Lane.id!!, isActive = 1)
    }
}
