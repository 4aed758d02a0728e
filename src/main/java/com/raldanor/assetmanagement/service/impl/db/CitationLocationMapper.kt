/*
 * Converts citation locations into Location objects tagged with the None type id rather than a
 * specific location kind.
 */
package com.raldanor.assetmanagement.service.impl.db

import com.raldanor.assetmanagement.model.db.CitationLocation
import com.raldanor.assetmanagement.model.db.Location
import com.raldanor.assetmanagement.model.db.LocationType

import io.reactivex.functions.Function

internal object CitationLocationMapper : Function<List<CitationLocation>, List<Location>> {
    /**
     * Keeps input order and length; the !! throws if None has no id.
     */
    override fun apply(locations: List<CitationLocation>): List<Location> =
        locations.map { Location(it.id, it.description, LocationType.None.id!!, isActive = it.isActive) }
}
