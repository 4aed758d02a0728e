/*
 * Sort columns offered by AddRelationshipAssetPresenter; LOCATION_TYPE is its default.
 */
package com.raldanor.assetmanagement.mvp.presenter

enum class AddRelationshipSearchSortOrder {
    LOCATION_TYPE,
    ASSET_CATEGORY,
    DESCRIPTION,
    WO
}
