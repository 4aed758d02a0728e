package com.raldanor.assetmanagement.model

import com.raldanor.assetmanagement.model.db.LocationType

/**
 * Work order search filter, kept as JSON by LocalStorage. Each dimension is a pair of value and
 * label; an empty pair means that dimension is not applied.
 */
class WorkOrderFilter {

    var work_order_status = Pair("", "")

    var work_category = Pair("", "")

    /**
     * Unlike the other dimensions, location type starts as All for both value and label, not as an
     * empty pair.
     */
    var location_type = Pair(LocationType.All.name, LocationType.All.name)

    var location = Pair("", "")

    var user = MobileUser()

    var daysBackToSearch: Int = 0

    constructor()

    constructor(user: MobileUser, daysBackToSearch: Int) {
        this.user = user
        this.daysBackToSearch = daysBackToSearch
    }
}
