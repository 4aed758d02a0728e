/*
 * Maps each facility record to a Location of the Facility type, keeping its id, description and
 * active flag; a null Facility type id makes apply throw.
 */
package com.raldanor.assetmanagement.service.impl.db

import com.raldanor.assetmanagement.model.db.FaciltyLocation
import com.raldanor.assetmanagement.model.db.Location
import com.raldanor.assetmanagement.model.db.LocationType
import io.reactivex.functions.Function

internal object FacilityLocationMapper : Function<List<FaciltyLocation>, List<Location>> {
    override fun apply(facilities: List<FaciltyLocation>): List<Location> = facilities.map {
        Location(it.id, it.description, LocationType.Facility.id!!, isActive = it.isActive)
    }
}
