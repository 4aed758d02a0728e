package com.raldanor.assetmanagement.ui.activity

import android.widget.TextView
import com.raldanor.assetmanagement.mvp.presenter.Direction
import com.raldanor.assetmanagement.utils.OnHeaderItemClick

/**
 * The leading space sets the arrow apart from the title, and removeSuffix in bindHeaders relies on
 * these exact strings.
 */
private const val ARROW_ASC = " \u25B2"
private const val ARROW_DESC = " \u25BC"

/**
 * A header row of sortable columns: a tap on column i reports i, and the column of the adapter's
 * sort order carries an arrow for its direction.
 */
interface SortedListHeader {

    val headerItemClick: OnHeaderItemClick
    val adapter: SortableAdapter
    val headers: List<TextView>

    fun bindHeaders() {
        headers.forEachIndexed { i, header ->
            header.setOnClickListener { headerItemClick.onHeaderItemClick(i) }
            // The arrow of an earlier bind is cut first, so rebinding never stacks arrows.
            val title = header.text.toString().removeSuffix(ARROW_ASC).removeSuffix(ARROW_DESC)
            // Only the header at sortOrder.column gets an arrow; a column outside the list leaves
            // every header bare.
            header.text = if (i != adapter.sortOrder.column) title
                else title + if (adapter.sortOrder.direction == Direction.ASC) ARROW_ASC else ARROW_DESC
        }
    }
}
