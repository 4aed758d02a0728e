/*
 * Columns by which a sub-asset history page can be sorted.
 */
package com.raldanor.assetmanagement.mvp.presenter

enum class HistoricalAssetRelatedSearchSortOrder {
    ASSET_DESCRIPTION, ASSET_CATEGORY, END_DATE_SN, RELATION_TYPE
}
