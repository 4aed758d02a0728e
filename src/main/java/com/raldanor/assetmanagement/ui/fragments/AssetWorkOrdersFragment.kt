/*
 * Shows the work orders of the asset passed in the hosting activity's intent as a paged, sortable
 * list under a header row, and lets the user open or add orders. Pages are requested from the
 * presenter by page number. showResult appends each page to the list it shares with the adapter
 * and decides whether more pages remain. The scroll listener, refresh and the "work_order_event"
 * broadcast all start new requests, and the page, isLoading and isLastPage fields carry the paging
 * state between these paths. After each change, tab 1 of the asset detail activity is updated from
 * the asset's count or the list size.
 */
package com.raldanor.assetmanagement.ui.fragments

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.snackbar.Snackbar
import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.T2Controller
import com.raldanor.assetmanagement.model.AssetResponse
import com.raldanor.assetmanagement.model.MobileUser
import com.raldanor.assetmanagement.model.WorkOrderResponse
import com.raldanor.assetmanagement.model.db.WorkCategory
import com.raldanor.assetmanagement.model.db.WorkOrder
import com.raldanor.assetmanagement.mvp.presenter.Direction
import com.raldanor.assetmanagement.mvp.presenter.SortOrderView
import com.raldanor.assetmanagement.mvp.presenter.WorkOrderSearchResultPresenter
import com.raldanor.assetmanagement.mvp.view.SearchResultSortableView
import com.raldanor.assetmanagement.service.receiver.WorkOrderEvent
import com.raldanor.assetmanagement.ui.activity.AddWorkOrderActivity
import com.raldanor.assetmanagement.ui.activity.AssetDetailActivity
import com.raldanor.assetmanagement.ui.activity.SortableAdapter
import com.raldanor.assetmanagement.ui.activity.SortedListHeader
import com.raldanor.assetmanagement.ui.activity.WorkOrderDetailActivity
import com.raldanor.assetmanagement.ui.activity.base.BaseActivity
import com.raldanor.assetmanagement.utils.FlexWorkOrderStatus
import com.raldanor.assetmanagement.utils.OnHeaderItemClick
import com.raldanor.assetmanagement.utils.OnItemClick
import com.raldanor.assetmanagement.utils.VoidAction
import com.raldanor.assetmanagement.utils.WorkOrderStatus

import kotlinx.android.synthetic.main.fragment_recycler_fab_plus.*
import kotlinx.android.synthetic.main.item_work_orders_field.view.*

class AssetWorkOrdersFragment : BaseFragment(), SearchResultSortableView<WorkOrderResponse>, OnItemClick,
    OnHeaderItemClick {

    @InjectPresenter
    lateinit var presenter: WorkOrderSearchResultPresenter

    // Next page number to request; only showResult advances it, after a full page, and refresh and
    // the broadcast receiver reset it to 0.
    var page = 0
    // Set before a request and cleared at the end of showResult, so the scroll listener does not
    // request the same page twice.
    var isLoading = false
    var isLastPage = false
    // The adapter holds this same instance, so additions here and adapter.clearList act on one
    // list; adapter position i shows list[i - 1] because position 0 is the header.
    val list = ArrayList<WorkOrderResponse>()
    val adapter: WorkOrdersResultAdapter by lazy {
        WorkOrdersResultAdapter(
            list,
            this,
            this
        )
    }
    val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }
    // Read lazily from the hosting activity's intent, so the first use needs the fragment attached
    // to an activity, or the !! throws.
    val asset: AssetResponse by lazy {
        activity!!.intent.getParcelableExtra<AssetResponse>(AssetDetailActivity.ASSET)
    }

    override fun initFragment() {

        recycler.layoutManager = layoutManager
        recycler.adapter = adapter

        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var firstVisibleItem: Int = 0
            var visibleItemCount: Int = 0
            var totalItemCount: Int = 0

            // A page is requested once the first visible row is within this many rows of the end.
            private val visibleThreshold = 7
            private var previousTotal = 0

            // Requests the next page once the list is scrolled close to its end.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                visibleItemCount = recycler.childCount
                totalItemCount = layoutManager.itemCount
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                if (isLastPage) {
                    return
                }
                // Stops when the adapter holds nothing or only the header row, that is, before any
                // results have arrived.
                if (totalItemCount >= 0 && 1 >= totalItemCount) {
                    return
                }
                if (isLoading) {
                    if (totalItemCount > previousTotal) {
                        previousTotal = totalItemCount
                    }
                }
                // Example: 21 rows (header plus 20), 8 visible, first visible 6 gives 6 + 7 = 13
                // >= 21 - 8 = 13, so the page held in page is requested.
                if (!isLastPage && !isLoading && firstVisibleItem + visibleThreshold >= totalItemCount - visibleItemCount) {
                    isLoading = true
                    presenter.getItemList(
                        WorkOrder.WO_PAGE_ASSET,
                        WorkOrderStatus.All.ordinal,
                        asset.asset,
                        page
                    )
                }
            }
        })
        // Loads the current page at once, then registers the receiver that onDestroy unregisters.
        loadWorkOrders()
        fab.setOnClickListener { addWorkOrder() }
        updateIndex()
        context?.registerReceiver(receiver, IntentFilter("work_order_event"))
    }

    override fun onDestroy() {
        super.onDestroy()
        context?.unregisterReceiver(receiver)
    }

    // Opens the add screen for this asset; the result returns to onActivityResult under
    // ADD_WORK_ORDER_REQUEST_CODE, and 0 is sent as the source item when there is no drawer
    // activity.
    fun addWorkOrder() =
        startActivityForResult(
            Intent(
                context,
                AddWorkOrderActivity::class.java
            )
                .putExtra(AddWorkOrderActivity.FOR_ASSET, true)
                .putExtra(AssetDetailActivity.ASSET, asset.asset)
                .putExtra(BaseActivity.FROM_ACTIVITY, drawerActivity?.getCurrentlySelectedItemId() ?: 0),
            AddWorkOrderActivity.ADD_WORK_ORDER_REQUEST_CODE
        )

    // Online, the count prefers the asset's own workOrdersCount and falls back to the loaded list
    // size when that count is 0; offline, only the list size is used. For example, a count of 0
    // with 3 loaded rows shows 3, flagged as non-empty.
    private fun updateIndex() {
        if (T2Controller.appComponent.provideNetworkState().isInternetAvailable()) {
            (activity as AssetDetailActivity).setTabIndex(
                1,
                if (asset.workOrdersCount != 0) asset.workOrdersCount else list.size,
                asset.workOrdersCount != 0 || list.isNotEmpty()
            )
        } else {
            (activity as AssetDetailActivity).setTabIndex(1, list.size, list.isNotEmpty())
        }
    }

    override fun getContentId() = R.layout.fragment_recycler_fab_plus

    override fun showResult(result: List<WorkOrderResponse>) {
        // Only a full page of 10 received while online advances page. A shorter page, or any page
        // while offline, sets isLastPage, so scrolling requests no more pages.
        if (result.size == 10 && (result.size != 10
                    || T2Controller.appComponent.provideNetworkState().isInternetAvailable())
        ) {
            page++
            list.addAll(result)
        } else {
            isLastPage = true
            list.addAll(result)
        }
        // The header shifts rows by one: with 10 rows already loaded and 10 new ones, list.size +
        // 1 - result.size = 11, so the new rows occupy positions 11 to 20.
        adapter.notifyItemRangeInserted(list.size + 1 - result.size, result.size)
        updateIndex()
        isLoading = false
    }

    private val receiver =
        WorkOrderEvent(object : VoidAction {
            // On a work-order broadcast, the list is emptied and page 0 is requested again;
            // isLoading is set so that scrolling during the reload does not start a second
            // request.
            override fun action() {
                list.clear()
                adapter.notifyDataSetChanged()
                page = 0
                isLastPage = false
                isLoading = true
                presenter.getItemList(
                    WorkOrder.WO_PAGE_ASSET,
                    WorkOrderStatus.All.ordinal,
                    asset.asset,
                    page
                )
            }
        })

    private fun addWorKOrderToList(
        workOrder: WorkOrder,
        workCategory: WorkCategory,
        user: MobileUser
    ) {
        list.add(
            WorkOrderResponse(
                workOrder = workOrder,
                asset = asset.asset,
                assetCategory = null,
                location = asset.location!!,
                workCategory = workCategory,
                worker = user
            )
        )
        asset.workOrdersCount++
        adapter.notifyItemInserted(list.size)
        updateIndex()
    }

    override fun showProgressDialog() {
        progressbar.visibility = View.VISIBLE
    }

    override fun dismissProgressDialog() {
        progressbar.visibility = View.INVISIBLE
    }


    // The position counts the header row, so the chosen order is list[position - 1].
    override fun onClick(position: Int) {
        startActivity(
            Intent(
                context,
                WorkOrderDetailActivity::class.java
            ).putExtra(WorkOrderDetailActivity.WORK_ORDER, list[position - 1])
        )
    }

    // The clicked column index from the header is passed to the presenter.
    override fun onHeaderItemClick(column: Int) {
        presenter.changeSortOrder(column)
    }

    override fun showSortOrder(sortOrder: SortOrderView) {
        adapter.showSortOrder(sortOrder)
    }

    // Resets paging and empties the shared list through the adapter before requesting page 0.
    override fun refresh() {
        isLastPage = false
        page = 0
        adapter.clearList()
        loadWorkOrders()
    }

    private fun loadWorkOrders() {
        presenter.getItemList(WorkOrder.WO_PAGE_ASSET, WorkOrderStatus.All.ordinal, asset.asset, page)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from addWorkOrder is handled. The snackbar uses the returned
        // order's description, which is null if the extra is absent, and the local count is raised
        // so the tab updates at once.
        if (resultCode == Activity.RESULT_OK && requestCode == AddWorkOrderActivity.ADD_WORK_ORDER_REQUEST_CODE) {
            Snackbar.make(
                recycler,
                getString(R.string.message_work_order_created, data?.getParcelableExtra<WorkOrder>(WorkOrderDetailActivity.WORK_ORDER)?.description),
                Snackbar.LENGTH_LONG
            ).show()
            // The new order is not inserted here: the "work_order_event" broadcast reloads the list.
            asset.workOrdersCount++
            updateIndex()
        }
    }

    // Shows a header at position 0 followed by one row per list entry, so getItemCount is
    // list.size + 1 and item positions are offset by one.
    class WorkOrdersResultAdapter(
        val list: MutableList<WorkOrderResponse>,
        val onHeaderItemClick: OnHeaderItemClick,
        val click: OnItemClick
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SortableAdapter {

        /**
         * The list starts sorted ascending on column 0.
         */
        override var sortOrder: SortOrderView = SortOrderView(0, Direction.ASC)

        val TYPE_HEADER = 1
        val TYPE_ITEM = 2

        override fun showSortOrder(sortOrder: SortOrderView) {
            super.showSortOrder(sortOrder)
        }

        override fun getItemCount(): Int {
            return list.size + 1
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == 0)
                TYPE_HEADER
            else {
                TYPE_ITEM
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            when (viewType) {
                TYPE_HEADER -> return WorkOrdersResultHeader(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_asset_wo_header,
                        parent, false
                    ), onHeaderItemClick, this
                )
                TYPE_ITEM -> return WorkOrdersResultItem(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_work_orders_field,
                        parent, false
                    )
                )
                else -> return Any() as RecyclerView.ViewHolder
            }
        }

        /**
         * Item rows read list[position - 1] to skip the header.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is WorkOrdersResultItem) {
                holder.bind((list[position - 1]), click)
            }

            if (holder is WorkOrdersResultHeader) {
                holder.bindHeaders()
            }
        }

        /**
         * Clears the list it shares with the fragment and redraws every row.
         */
        fun clearList() {
            list.clear()
            notifyDataSetChanged()
        }
    }

    class WorkOrdersResultItem(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val ctx = itemView.context

        fun bind(wo: WorkOrderResponse, click: OnItemClick) {
            itemView.tvColumn1.text =
                ctx?.getString(R.string.dashed_string, wo.assetCategory?.description, wo.location.description)
            itemView.tvColumn2.text = wo.asset.description
            itemView.tvColumn3.text = wo.workCategory.description
            // status is 1-based: status 1 selects the first FlexWorkOrderStatus constant.
            itemView.tvColumn4.text =
                ctx?.getString(
                    R.string.dashed_string,
                    wo.worker.username,
                    FlexWorkOrderStatus.values()[wo.workOrder.status - 1].name
                )
            // adapterPosition is -1 while the adapter is updating, so layoutPosition is used then;
            // either value counts the header row.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    click.onClick(
                        if (this@WorkOrdersResultItem.adapterPosition >= 0) this@WorkOrdersResultItem.adapterPosition
                        else this@WorkOrdersResultItem.layoutPosition
                    )
                }
            })
        }
    }

    class WorkOrdersResultHeader(
        itemView: View,
        override val headerItemClick: OnHeaderItemClick,
        override val adapter: SortableAdapter
    )
        :
        RecyclerView.ViewHolder(itemView), SortedListHeader {
        /**
         * Four column headers in tvColumn1 to tvColumn4 order, matching the four columns of the
         * item rows.
         */
        override val headers: List<TextView> = listOf<TextView>(
            itemView.findViewById(R.id.tvColumn1),
            itemView.findViewById(R.id.tvColumn2),
            itemView.findViewById(R.id.tvColumn3),
            itemView.findViewById(R.id.tvColumn4)
        )

    }
}
