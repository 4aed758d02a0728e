/*
 * Converts area locations into Location objects tagged with the Area type id, as an RxJava map
 * step.
 */
package com.raldanor.assetmanagement.service.impl.db

import com.raldanor.assetmanagement.model.db.AreaLocation
import com.raldanor.assetmanagement.model.db.Location
import com.raldanor.assetmanagement.model.db.LocationType

import io.reactivex.functions.Function

internal object AreaLocationMapper : Function<List<AreaLocation>, List<Location>> {
    /**
     * Keeps input order and length; the !! throws if Area has no id.
     */
    override fun apply(areaLocations: List<AreaLocation>): List<Location> =
        areaLocations.map { Location(it.id, it.description, LocationType.Area.id!!, isActive = it.isActive) }
}
