/*
 * Sort keys for search results; their ordinals are reported as view columns.
 */
package com.raldanor.assetmanagement.mvp.presenter

enum class SearchSortOrder {
    LOCATION_TYPE, ASSET_CATEGORY, DESCRIPTION, WO
}
