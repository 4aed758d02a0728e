/*
 * Shows asset search results as a paged, sortable list. The activity asks the presenter for page 0
 * on start and receives each page through showResult, which appends it to the list it shares with
 * the adapter. The adapter draws that list behind a header row and an optional trailing loader
 * row. A scroll listener asks for the next page while no load is pending and the last page has not
 * been reached. refresh, also run by the "asset_event" broadcast, resets the paging state and
 * starts again; header taps send sort changes to the presenter, and item taps open the asset's
 * detail screen.
 */
package com.raldanor.assetmanagement.ui.activity

import android.content.Intent
import android.content.IntentFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.T2Controller
import com.raldanor.assetmanagement.model.AssetResponse
import com.raldanor.assetmanagement.model.db.LocationType
import com.raldanor.assetmanagement.mvp.presenter.AssetsSearchResultPresenter
import com.raldanor.assetmanagement.mvp.presenter.Direction
import com.raldanor.assetmanagement.mvp.presenter.SortOrderView
import com.raldanor.assetmanagement.mvp.view.SearchResultSortableView
import com.raldanor.assetmanagement.service.receiver.AssetEvent
import com.raldanor.assetmanagement.ui.activity.base.DrawerActivity
import com.raldanor.assetmanagement.utils.OnHeaderItemClick
import com.raldanor.assetmanagement.utils.OnItemClick
import com.raldanor.assetmanagement.utils.VoidAction
import kotlinx.android.synthetic.main.activity_assets_search.*

class AssetsSearchResultActivity : DrawerActivity(), SearchResultSortableView<AssetResponse>, OnItemClick, OnHeaderItemClick {
    override fun getActivityLayout() = R.layout.activity_assets_search
    override fun getActivityTitleResId() = R.string.title_assets_result
    override fun getSelectedItemId() = R.id.menu_assets
    override fun isBackButtonEnabled() = true
    @InjectPresenter
    lateinit var presenter: AssetsSearchResultPresenter
    // Index of the next page to request; it advances only when showResult gets a full page, so it
    // stays 0 until the first full page arrives.
    var page: Int = 0
    var isLastPage: Boolean = false
    // The adapter holds this same list object, so adding here and then notifying the adapter is
    // how new rows appear.
    val list = arrayListOf<AssetResponse>()


    val adapter by lazy { AssetsSearchAdapter(list, this, this) }

    val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
    }
    // Starts true because initActivity sends the first request at once; the scroll listener asks
    // for nothing more until showResult sets it back to false.
    var isLoading = true

    // Registered in initActivity and unregistered in onDestroy; every matching broadcast reloads
    // the results from page 0.
    private val receiver = AssetEvent(
            object : VoidAction {
                override fun action() {
                    refresh()
                }
            }
    )

    override fun initActivity() {
        super.initActivity()
        recycler.layoutManager = layoutManager
        recycler.adapter = adapter
        presenter.searchAssets(page)

        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var visibleItemCount: Int = 0
            var totalItemCount: Int = 0
            var firstVisibleItem: Int = 0
            private val visibleThreshold = 10
            private var previousTotal: Int = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                visibleItemCount = recycler.childCount
                totalItemCount = layoutManager.itemCount
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                if (isLastPage)
                    return
                // For a non-negative count this holds only when the adapter has more than one row,
                // that is, more than the header alone.
                if (totalItemCount < 0 || totalItemCount > 1) {
                    if (isLoading) {
                        if (totalItemCount > previousTotal) {
                            previousTotal = totalItemCount
                        }
                    }
                    // Example: 21 rows, 8 visible children, first visible at 3 gives 3+10=13 >=
                    // 21-8=13, so the next page loads. The page != 0 check stops the listener from
                    // asking for page 0 a second time before the first full page has arrived.
                    if (!isLastPage && !isLoading && firstVisibleItem + visibleThreshold >= totalItemCount - visibleItemCount && page != 0) {
                        isLoading = true
                        presenter.searchAssets(page)
                    }
                }
            }
        })
        registerReceiver(receiver, IntentFilter("asset_event"))

    }
    // The list is cleared and the adapter notified before the new request, so no row binds to a
    // stale index. Setting isLoading to true blocks the scroll listener from sending a duplicate
    // request while the reload runs.
    override fun refresh() {
        list.clear()
        recycler.recycledViewPool.clear()
        adapter.notifyDataSetChanged()
        page = 0
        isLastPage = false
        isLoading = true
        presenter.searchAssets(page)

    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(receiver)
    }

    override fun showSortOrder(sortOrder: SortOrderView) {
        adapter.showSortOrder(sortOrder)
    }

    override fun onClick(position: Int) {
        // Subtracts 1 because adapter position 0 is the header row.
        startActivity(Intent(baseContext, AssetDetailActivity::class.java).putExtra(AssetDetailActivity.ASSET, list[position - 1]))
    }

    override fun onHeaderItemClick(column: Int) {
        presenter.changeSortOrder(column)
    }

    override fun showResult(result: List<AssetResponse>) {
        // The second clause reduces to "internet available", so the page advances only when
        // exactly 10 items came back while online. Fewer items, or 10 items while offline, mark
        // this as the last page.
        if (result.size == 10 && !(result.size == 10 && !T2Controller.appComponent.provideNetworkState().isInternetAvailable()))
            page++
        else
            isLastPage = true
        list.addAll(result)
        recycler.recycledViewPool.clear()
        adapter.notifyDataSetChanged()
        // Removes the loader row only after paging has ended.
        if (isLastPage) dismissProgressDialog()
        // page is still 0 only when the first response was not a full page, so an empty first page
        // shows the dialog, whose button finishes the activity.
        if (result.isEmpty() && page == 0) showNoResultDialog()
        isLoading = false
    }

    override fun showProgressDialog() {
        adapter.isLoading = true
    }

    override fun dismissProgressDialog() {
        // Refreshes the last row, which is the loader while adapter.isLoading is true, before the
        // flag drops the item count by one.
        adapter.notifyItemChanged(adapter.itemCount - 1)
        adapter.isLoading = false
    }

    class AssetsSearchAdapter(
            val list: ArrayList<AssetResponse>,
            val click: OnItemClick,
            private val headerItemClick: OnHeaderItemClick
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SortableAdapter {
        /**
         * Column 0 ascending until the presenter sends an order through showSortOrder.
         */
        override var sortOrder = SortOrderView(0, Direction.ASC)

        val TYPE_HEADER: Int = 1
        val TYPE_ITEM: Int = 2
        val TYPE_LOADER: Int = 3
        /**
         * Separate from the activity's isLoading; this flag decides whether the loader row exists
         * at all.
         */
        var isLoading = true

        override fun showSortOrder(sortOrder: SortOrderView) {
            super.showSortOrder(sortOrder)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                TYPE_HEADER -> AssetSearchHeader(LayoutInflater.from(parent.context).inflate(R.layout.item_asset_header, parent, false), headerItemClick, this)
                TYPE_ITEM -> AssetSearchItem(LayoutInflater.from(parent.context).inflate(R.layout.item_asset_field, parent, false))
                TYPE_LOADER -> LoaderHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_loader, parent, false))
                else -> Any() as RecyclerView.ViewHolder
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is AssetSearchItem) {
                // Item rows start at position 1, after the header, so list index = position - 1.
                holder.bind(list[position - 1], click)
            }
            if (holder is AssetSearchHeader) holder.bindHeaders()
            else if (holder is LoaderHolder) holder.setVisibility(isLoading)
        }

        /**
         * Row layout: 0 is the header, 1..list.size are items, and list.size+1 is the loader while
         * isLoading is true. Example: 10 items while loading gives 12 rows, with the loader at 11.
         */
        override fun getItemViewType(position: Int): Int {
            return when {
                position == 0 -> TYPE_HEADER
                isLoading && position == list.size + 1 -> TYPE_LOADER
                else -> TYPE_ITEM
            }
        }

        override fun getItemCount() = list.size + 1 + (if (isLoading) 1 else 0)

        fun clearList() {
            list.clear()
            notifyDataSetChanged()
        }
    }

    class AssetSearchHeader(
            itemView: View,
            override val headerItemClick: OnHeaderItemClick,
            override val adapter: AssetsSearchAdapter
    ) : RecyclerView.ViewHolder(itemView), SortedListHeader {
        override val headers = listOf(
                itemView.findViewById<TextView>(R.id.tvColumn1),
                itemView.findViewById<TextView>(R.id.tvColumn2),
                itemView.findViewById<TextView>(R.id.tvColumn3),
                itemView.findViewById<TextView>(R.id.tvColumn4)
        )
    }

    class AssetSearchItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val locationCategory: TextView = itemView.findViewById<TextView>(R.id.location_category)
        val group: TextView = itemView.findViewById<TextView>(R.id.group)
        val description: TextView = itemView.findViewById<TextView>(R.id.description)
        val wo: TextView = itemView.findViewById<TextView>(R.id.wo)

        fun bind(asset: AssetResponse, click: OnItemClick) {
            // Sends the raw adapter position, header offset included, which the activity's onClick
            // subtracts. If adapterPosition is -1 (NO_POSITION), layoutPosition is used instead.
            itemView.setOnClickListener { click.onClick(if (adapterPosition >= 0) adapterPosition else layoutPosition) }
            description.text = asset.asset.description
            locationCategory.text = LocationType.Util.getLocationTypeFromId(
                    asset.location!!.locationType
            ).name
            // A null category sets null text, which leaves this column blank.
            group.text = asset.category?.description
            wo.text = asset.workOrdersCount.toString()
        }
    }

    class LoaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setVisibility(visible: Boolean) {
            // Uses GONE rather than INVISIBLE, so a hidden loader row takes up no space.
            itemView.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    private fun showNoResultDialog() {
        AlertDialog.Builder(this)
                .setMessage(R.string.error_asset_no_result)
                .setPositiveButton(
                        R.string.label_back_to_search,
                        { dialog, which -> finish() }
                )
                .show()
    }

}
