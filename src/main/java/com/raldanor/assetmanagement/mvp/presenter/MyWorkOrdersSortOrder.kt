/*
 * Sort columns for a list of work orders.
 */
package com.raldanor.assetmanagement.mvp.presenter

public enum class MyWorkOrdersSortOrder {
    ASSET_CATEGORY_LOCATION, ASSET_DESCRIPTION, WORK_CATEGORY, STATUS
}
