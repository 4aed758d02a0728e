package com.raldanor.assetmanagement.ui.activity

import androidx.recyclerview.widget.RecyclerView
import com.raldanor.assetmanagement.mvp.presenter.SortOrderView

/**
 * An adapter with a sortable header row: it keeps the sort order that its header shows.
 */
interface SortableAdapter {

    var sortOrder: SortOrderView

    /**
     * Only a RecyclerView.Adapter is redrawn; other implementers just store the order.
     */
    fun showSortOrder(sortOrder: SortOrderView) {
        this.sortOrder = sortOrder
        // Rebinds the rows, so the header redraws its arrow from the new order.
        (this as? RecyclerView.Adapter<*>)?.notifyDataSetChanged()
    }
}
