package com.raldanor.assetmanagement.mvp.view

import com.raldanor.assetmanagement.mvp.presenter.SortOrderView

/**
 * A result list whose column headers show the current sort column and direction.
 */
interface SearchResultSortableView<T> : SearchResultView<T> {
    /**
     * Redraws the headers for the given sort column and direction.
     */
    fun showSortOrder(sortOrder: SortOrderView)
}
