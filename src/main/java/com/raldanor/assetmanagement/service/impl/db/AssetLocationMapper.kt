/*
 * Converts asset locations into Location objects tagged with the Asset type id, so they share one
 * type with other locations.
 */
package com.raldanor.assetmanagement.service.impl.db

import com.raldanor.assetmanagement.model.db.AssetLocation
import com.raldanor.assetmanagement.model.db.Location
import com.raldanor.assetmanagement.model.db.LocationType

import io.reactivex.functions.Function

internal object AssetLocationMapper : Function<List<AssetLocation>, List<Location>> {
    /**
     * Keeps input order and length; the !! throws if Asset has no id.
     */
    override fun apply(assetLocations: List<AssetLocation>): List<Location> =
        assetLocations.map { Location(it.id, it.description, LocationType.Asset.id!!, isActive = it.isActive) }
}
