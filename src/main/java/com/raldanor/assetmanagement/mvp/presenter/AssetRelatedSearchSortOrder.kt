/*
 * Four sort keys for related-asset lists, listed in the presenter's sortOrders.
 */
package com.raldanor.assetmanagement.mvp.presenter

enum class AssetRelatedSearchSortOrder {
    ASSET_DESCRIPTION, ASSET_CATEGORY, START_DATE_SN, RELATION_TYPE
}
