/*
 * Base for sortable presenters: subclasses hold the key and direction, and changeSortOrder toggles
 * them and reports the result.
 */
package com.raldanor.assetmanagement.mvp.presenter

import com.raldanor.assetmanagement.mvp.view.SearchResultSortableView

abstract class SortingMvpPresenter<V : SearchResultSortableView<T>, T>
    : BasePresenter<V>() {

    abstract var order: Enum<*>
    abstract var direction: Direction

    abstract val sortOrders: Array<Enum<*>>

    open fun changeSortOrder(column: Int) {
        // Column must be a valid index into sortOrders, or this throws.
        val e = sortOrders[column]

        // Picking a new key, or the current key while it is DESC, gives ASC. Picking the current
        // ASC key again gives DESC.
        direction = if (order != e || direction != Direction.ASC) Direction.ASC else Direction.DESC
        order = e
        viewState.showSortOrder(SortOrderView(order.ordinal, direction))
    }
}
