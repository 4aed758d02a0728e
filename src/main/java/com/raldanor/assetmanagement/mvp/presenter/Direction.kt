/*
 * Ascending or descending sort direction, paired with a column in SortOrderDb.
 */
package com.raldanor.assetmanagement.mvp.presenter

public enum class Direction {
    ASC, DESC
}
