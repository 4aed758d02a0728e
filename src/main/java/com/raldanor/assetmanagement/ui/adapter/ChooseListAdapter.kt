/*
 * Shows a selectable list of key/label pairs, optionally preceded by a header row and a block of
 * pinned items from topItemList. When that block is present, item count, view type and binding all
 * shift positions by topItemList.size + 1. Each row shows the pair's second value and reports its
 * position to the shared OnItemClick. The mutators change the backing list in place and then
 * notify the view.
 */
package com.raldanor.assetmanagement.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.utils.IAdapterList
import com.raldanor.assetmanagement.utils.OnItemClick

class ChooseListAdapter(
    var list: List<Pair<String, String>>,
    val click: OnItemClick,
    val withAll: Boolean,
    val topItems: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    IAdapterList<Pair<String, String>> {

    /**
     * View type ids shared by getItemViewType and onCreateViewHolder; a top value reuses the same
     * holder layout as a plain value.
     */
    val ITEM_VALUE = 1
    val ITEM_HEADER = 2
    val ITEM_TOP_VALUE = 3

    val topItemList: ArrayList<Pair<String, String>> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VALUE -> ChooseHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_choose, parent, false)
            )
            ITEM_HEADER -> TopHeader(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_top_header, parent, false)
            )
            ITEM_TOP_VALUE -> ChooseHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_choose, parent, false)
            )
            else -> throw TypeCastException("null cannot be cast to non-null type androidx.recyclerview.widget.RecyclerView.ViewHolder")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (topItemList.isEmpty()) {
            if (holder is ChooseHolder) {
                holder.bind(list[position].second)
                holder.onClick(click)
            }
        } else {
            // Example with two top items: position 0 is the header, positions 1 and 2 read
            // topItemList[0] and [1], position 2 shows the separator, and position 3 reads
            // list[0].
            if (holder is ChooseHolder && position <= topItemList.size) {
                holder.bind(topItemList[position - 1].second)
                holder.onClick(click)
                holder.isTopUsed = true
                holder.showLastItem(position == topItemList.size)
            } else if (holder is ChooseHolder) {
                holder.bind(list[position - 1 - topItemList.size].second)
                holder.onClick(click)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (!topItems && topItemList.isNotEmpty())
            ITEM_VALUE
        else if (position == 0 && topItems && topItemList.isNotEmpty())
            ITEM_HEADER
        else if (position <= topItemList.size && topItems && topItemList.isNotEmpty())
            ITEM_TOP_VALUE
        else ITEM_VALUE
    }

    override fun getItemCount(): Int {
        return if (!topItems && topItemList.isEmpty())
            // Example: 5 list items and 2 top items give 5 + 2 + 1 = 8 rows, counting the header.
            list.size else list.size + (if (topItemList.isEmpty()) 0 else topItemList.size + 1)
    }

    override fun addItems(list: List<Pair<String, String>>) {
        val start = itemCount
        // The "All" pair with an empty key is only added on the first load into an empty list when
        // withAll is set. The list must be an ArrayList, because it is cast and changed in place.
        if (this.list.isEmpty() && withAll)
            (this.list as ArrayList).add(Pair("", "All"))
        (this.list as ArrayList).addAll(list as Collection<Pair<String, String>>)
        // start is read before the insert, so the notified range also covers the added "All" row.
        notifyItemRangeInserted(start, itemCount - start)
    }

    override fun replaceItems(list: List<Pair<String, String>>) {
        (this.list as ArrayList).clear()
        (this.list as ArrayList).addAll(list as Collection<Pair<String, String>>)
        notifyDataSetChanged()
    }

    override fun clearList() {
        (this.list as ArrayList).clear()
        // Clearing topItemList too makes the count fall back to the plain list size.
        topItemList.clear()
        notifyDataSetChanged()
    }

    class ChooseHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.label)
        val lastSeparator: View = view.findViewById(R.id.last_item_marker)
        var isTopUsed = false

        fun bind(text: String) {
            label.text = text
        }

        fun showLastItem(show: Boolean) {
            lastSeparator.visibility = if (show) View.VISIBLE else View.GONE
        }

        fun onClick(click: OnItemClick) {
            itemView.setOnClickListener {
                // The reported position counts the header and top rows, so the listener must
                // remove that offset itself.
                click.onClick(if (adapterPosition > 0) adapterPosition else layoutPosition)
            }
        }
    }

    class TopHeader(view: View) : RecyclerView.ViewHolder(view)
}
