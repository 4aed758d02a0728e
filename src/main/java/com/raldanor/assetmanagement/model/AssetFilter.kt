/*
 * Holds the current asset filter: a free-text description plus four (type, value) pairs for
 * category, location type, location and asset group. Each pair is replaced whole by its set method
 * and read back by index through getPairByPosition. Equality and hashing cover the description and
 * the pairs but not uid.
 */
package com.raldanor.assetmanagement.model

import com.raldanor.assetmanagement.model.db.LocationType

class AssetFilter {

    var description: String = ""

    var category = Pair("", "")

    /**
     * Starts with LocationType.All's name in both slots, while the other pairs start empty.
     */
    var location_type = Pair(LocationType.All.name, LocationType.All.name)

    var location = Pair("", "")

    var asset_group = Pair("", "")

    /**
     * Set only by the one-argument constructor. It is left out of equals and hashCode, so two
     * filters that differ only in uid are equal.
     */
    var uid: Long? = null

    constructor()

    constructor(uid: Long) {
        this.uid = uid
    }

    fun setCategoryPair(type: String, value: String) {
        category = Pair(type, value)
    }

    fun setLocationTypePair(type: String, value: String) {
        location_type = Pair(type, value)
    }

    fun setLocationPair(type: String, value: String) {
        location = Pair(type, value)
    }

    fun setAssetGroupPair(type: String, value: String) {
        asset_group = Pair(type, value)
    }

    /**
     * Callers must use this index order: 0 category, 1 location type, 2 location, 3 asset group.
     * Any other index gives an empty pair instead of failing.
     */
    fun getPairByPosition(pos: Int): Pair<String, String> {
        return when (pos) {
            0 -> category
            1 -> location_type
            2 -> location
            3 -> asset_group
            else -> Pair("", "")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AssetFilter

        if (description != other.description) return false
        if (category != other.category) return false
        if (location_type != other.location_type) return false
        if (location != other.location) return false
        if (asset_group != other.asset_group) return false

        return true
    }

    /**
     * Folds the same five fields that equals compares with the factor 31, so equal filters always
     * get equal hashes.
     */
    override fun hashCode(): Int {
        var result = description.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + location_type.hashCode()
        result = 31 * result + location.hashCode()
        result = 31 * result + asset_group.hashCode()
        return result
    }
}
