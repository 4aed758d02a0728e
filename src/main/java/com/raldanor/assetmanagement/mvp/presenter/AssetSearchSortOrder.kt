/*
 * Declares four sort keys: location type, category, description and WO.
 */
package com.raldanor.assetmanagement.mvp.presenter

enum class AssetSearchSortOrder {
    LOCATION_TYPE,
    ASSET_CATEGORY,
    DESCRIPTION,
    WO
}
