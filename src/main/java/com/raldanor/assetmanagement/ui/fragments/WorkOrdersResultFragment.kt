/*
 * Shows a paged list of work orders in a RecyclerView, with a header row on top, and loads each
 * page through the injected presenter. The WO_TYPE and WO_PAGE arguments set by createInstance
 * decide what the presenter fetches and which columns the adapter fills in. Paging state is held
 * in page, isLastPage and isLoading. That state is shared by the scroll listener, showResult,
 * refresh and the broadcast receiver, and each of them reads or resets it. Item clicks open the
 * detail screen, and header clicks ask the presenter to change the sort column.
 */
package com.raldanor.assetmanagement.ui.fragments

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.T2Controller
import com.raldanor.assetmanagement.model.WorkOrderResponse
import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.model.db.WorkOrder.Companion.WO_PAGE
import com.raldanor.assetmanagement.model.db.WorkOrder.Companion.WO_PAGE_ASSET
import com.raldanor.assetmanagement.model.db.WorkOrder.Companion.WO_PAGE_MY
import com.raldanor.assetmanagement.model.db.WorkOrder.Companion.WO_PAGE_SEARCH
import com.raldanor.assetmanagement.model.db.WorkOrder.Companion.WO_TYPE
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
import kotlinx.android.synthetic.main.fragment_refresh_recycler_fab_plus.view.*
import kotlinx.android.synthetic.main.item_work_orders_field.view.*
import kotlinx.android.synthetic.main.item_work_orders_header.view.*

class WorkOrdersResultFragment : BaseFragment(), SearchResultSortableView<WorkOrderResponse>,
    OnItemClick, OnHeaderItemClick {

    // Supplied through the InjectPresenter annotation; loadWorkOrders and header clicks call into
    // it, and it answers through showResult, showSortOrder and the progress methods.
    @InjectPresenter
    lateinit var presenter: WorkOrderSearchResultPresenter

    // Page index sent with each request; it rises only in showResult after a full page and goes
    // back to 0 in refresh and in the broadcast handler.
    var page: Int = 0
    // Once true, showResult drops incoming results and the scroll listener stops asking for more,
    // until refresh or a broadcast clears it.
    var isLastPage = false
    // Reads WO_PAGE from the arguments on first access and is handed the same list instance, so
    // items that showResult appends to list are what the adapter binds.
    val adapter by lazy {
        WorkOrdersResultAdapter(list, this, this, arguments!!.getInt(WO_PAGE))
    }
    val list = arrayListOf<WorkOrderResponse>()
    var type: Int = WorkOrderStatus.All.ordinal
    val layoutManager by lazy {
        LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }
    // Falls back to a default Asset when no ASSET argument was passed; it goes to the presenter on
    // every load.
    val asset: Asset by lazy {
        arguments?.getParcelable<Asset>(AssetDetailActivity.ASSET) ?: Asset()
    }

    // Starts true because initFragment begins the first load at once; showResult clears it and the
    // scroll listener sets it before each next-page request.
    var isLoading: Boolean = true

    // Reloads the list from the first page whenever a work order event is broadcast
    private val receiver = WorkOrderEvent(object : VoidAction {
        override fun action() {
            // The list is emptied and the adapter told before page is reset, so the next
            // showResult appends page 0 to an empty list.
            list.clear()
            adapter.notifyDataSetChanged()
            page = 0
            isLastPage = false
            isLoading = true
            loadWorkOrders()
        }

    })

    // This layout supplies the swiperefresh, recycler, fab and progressbar views used below.
    override fun getContentId(): Int = R.layout.fragment_refresh_recycler_fab_plus

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Needed so the action_refresh menu item reaches onOptionsItemSelected.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val colorPrimaryDark = ContextCompat.getColor(context!!, R.color.colorPrimaryDark)
        val colorAccent = ContextCompat.getColor(context!!, R.color.colorAccent)
        val colorPrimary = ContextCompat.getColor(context!!, R.color.colorPrimary)
        requireView().swiperefresh.setColorSchemeColors(colorPrimaryDark, colorAccent, colorPrimary)
        // The swipe spinner is hidden right away; loading progress is shown by the separate
        // progressbar instead.
        requireView().swiperefresh.setOnRefreshListener {
            refresh()
            requireView().swiperefresh.isRefreshing = false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_refresh) {
            refresh()
        }
        // Every menu item is reported as handled, including ones other than refresh.
        return true
    }

    // Unlike the broadcast handler, this leaves isLoading as it is, and it clears rows through the
    // adapter.
    override fun refresh() {
        isLastPage = false
        page = 0
        adapter.clearList()
        loadWorkOrders()
    }

    // Wires the recycler and starts the page 0 load, then registers the receiver for
    // "work_order_event" broadcasts, which onDestroy unregisters.
    override fun initFragment() {
        requireView().recycler.layoutManager = layoutManager
        requireView().recycler.adapter = adapter

        loadWorkOrders()
        // Loads the next page when the user scrolls close to the end of the list
        requireView().recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private val visibleThreshold = 7
            var totalItemCount = 0

            private var previousTotal = 0

            var visibleItemCount = 0
            var firstVisibleItem = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                visibleItemCount = requireView().recycler.childCount
                totalItemCount = layoutManager.itemCount
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

                if (isLastPage) {
                    return
                }

                // Returns when the adapter count is 0 or 1, that is, before the adapter holds any
                // data row besides the header.
                if (!(totalItemCount < 0 || 1 < totalItemCount)) return

                // While a request is in flight, previousTotal keeps the largest item count seen so
                // far.
                if (isLoading) {
                    if (totalItemCount > previousTotal) {
                        previousTotal = totalItemCount
                    }
                }

                // Example: with 20 rows plus the header, total is 21; with 8 children on screen, a
                // load starts once the first visible position reaches 6. The page != 0 test means
                // the next page is requested only after at least one full page has arrived.
                if (!isLastPage && !isLoading && firstVisibleItem + visibleThreshold >= totalItemCount - visibleItemCount && page != 0) {
                    isLoading = true
                    loadWorkOrders()
                }
            }
        })
        // The intent is started from the host activity, so the ADD_WORK_ORDER result goes to the
        // activity; it carries the drawer's selected item id, or 0.
        requireView().fab.setOnClickListener {
            val activity = activity
            if (activity != null) {
                val intent = Intent(
                    context,
                    AddWorkOrderActivity::class.java
                ).putExtra(BaseActivity.FROM_ACTIVITY, drawerActivity?.getCurrentlySelectedItemId() ?: 0)
                activity.startActivityForResult(intent, WorkOrderDetailActivity.ADD_WORK_ORDER)
            }
        }
        context?.registerReceiver(receiver, IntentFilter("work_order_event"))
    }

    override fun onDestroy() {
        super.onDestroy()
        context?.unregisterReceiver(receiver)
    }

    // Sends the screen kind, work order type, asset and current page; the answer comes back
    // through showResult.
    fun loadWorkOrders() {
        presenter.getItemList(
            arguments!!.getInt(WO_PAGE),
            arguments!!.getInt(WO_TYPE),
            asset,
            page
        )
    }

    override fun showResult(result: List<WorkOrderResponse>) {
        if (isLastPage) {
            return
        }

        // A full page of 10 items means more may follow, unless the device is offline
        if (result.size == 10 && (result.size != 10
                    || T2Controller.appComponent.provideNetworkState().isInternetAvailable())
        ) {
            page++
        } else {
            isLastPage = true
        }
        list.addAll(result)
        // Re-applies the presenter's current order and direction to the header before the new rows
        // appear.
        adapter.showSortOrder(SortOrderView(presenter.order.ordinal, presenter.direction))
        // The +1 accounts for the header row. Example: 10 rows held, 10 more added, list.size is
        // 20, so the insert starts at adapter position 11, which is list index 10.
        adapter.notifyItemRangeInserted(list.size-result.size+1,result.size)
        isLoading = false
    }

    override fun showSortOrder(sortOrder: SortOrderView) {
        adapter.showSortOrder(sortOrder)
    }

    override fun showProgressDialog() {
        requireView().progressbar.visibility = View.VISIBLE
    }

    override fun dismissProgressDialog() {
        requireView().progressbar.visibility = View.INVISIBLE
    }


    // Position 0 is always the header, and every later position p binds list[p - 1]; the list is
    // the fragment's own instance, shared with it.
    class WorkOrdersResultAdapter(
        val list: MutableList<WorkOrderResponse>,
        val onClick: OnItemClick, val headerItemClick: OnHeaderItemClick,
        val screenType: Int
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(), SortableAdapter {

        val TYPE_HEADER = 1
        val TYPE_ITEM = 2
        override var sortOrder: SortOrderView = SortOrderView(0, Direction.ASC)

        /**
         * Defers to the SortableAdapter implementation, which stores the order in sortOrder for
         * the header to render.
         */
        override fun showSortOrder(sortOrder: SortOrderView) {
            super.showSortOrder(sortOrder)
        }

        // One extra row for the header at position 0
        override fun getItemCount(): Int {
            return list.size + 1
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) TYPE_HEADER else TYPE_ITEM
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == TYPE_HEADER) {
                WorkOrdersResultHeader(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_work_orders_header, parent, false),
                    headerItemClick, this
                )
            } else if (viewType == TYPE_ITEM) {
                WorkOrdersResultItem(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_work_orders_field, parent, false), screenType
                )
            } else {
                Any() as RecyclerView.ViewHolder
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is WorkOrdersResultItem) {
                // Subtracting 1 skips the header row, so adapter position 1 binds list index 0.
                holder.bind(list[position - 1], onClick)
            } else if (holder is WorkOrdersResultHeader) {
                holder.bind(screenType)
            }
        }

        fun clearList() {
            list.clear()
            notifyDataSetChanged()
        }

    }

     // Sets the column labels for the screen type, then bindHeaders from SortedListHeader applies
     // the adapter's sort state; headers keeps header1 to header4 in column order.
     class WorkOrdersResultHeader(itemView: View, override val headerItemClick: OnHeaderItemClick, override val adapter: WorkOrdersResultAdapter) :
        RecyclerView.ViewHolder(itemView), SortedListHeader {
         override val headers: List<TextView> = listOf(
             itemView.findViewById<TextView>(R.id.header1),
             itemView.findViewById<TextView>(R.id.header2),
             itemView.findViewById<TextView>(R.id.header3),
             itemView.findViewById<TextView>(R.id.header4)
         )

         fun bind(type: Int) {
             with(itemView) {
                 when (type) {
                     WO_PAGE_SEARCH -> {
                         header1.text = context.getString(R.string.label_asset_category_location)
                         header2.text = context.getString(R.string.label_asset_description)
                         header3.text = context.getString(R.string.label_work_category)
                         header4.text = context.getString(R.string.label_worker_status)
                     }
                     WO_PAGE_MY -> {
                         header1.text = context.getString(R.string.label_asset_category_location)
                         header2.text = context.getString(R.string.label_asset_description)
                         header3.text = context.getString(R.string.label_work_category)
                         header4.text = context.getString(R.string.label_status)
                     }
                     WO_PAGE_ASSET -> {

                     }
                 }
             }
        bindHeaders()

        }
     }

    // Fills four columns from a WorkOrderResponse according to the screen type passed in by the
    // adapter.
    class WorkOrdersResultItem(itemView: View, val type: Int) : RecyclerView.ViewHolder(itemView) {
        fun bind(wo: WorkOrderResponse, click: OnItemClick) {
            with(itemView) {
                when (type) {
                    WO_PAGE_SEARCH -> {
                        tvColumn1.text = context.getString(
                            R.string.dashed_string,
                            wo.assetCategory?.description,
                            wo.location.description
                        )
                        tvColumn2.text = wo.asset.description
                        tvColumn3.text = wo.workCategory.description
                        tvColumn4.text = context.getString(
                            R.string.dashed_string,
                            wo.worker.username,
                            FlexWorkOrderStatus.values()[wo.workOrder.status - 1].name
                        )
                        setOnClickListener {
                            // adapterPosition is negative while the holder has no adapter
                            // position, so layoutPosition stands in; the fragment's onClick then
                            // subtracts 1 for the header.
                            click.onClick(if (adapterPosition >= 0) adapterPosition else layoutPosition)
                        }
                    }
                    WO_PAGE_MY -> {
                        tvColumn1.text = context.getString(
                            R.string.dashed_string,
                            wo.assetCategory?.description,
                            wo.location.description
                        )
                        tvColumn2.text = wo.asset.description
                        tvColumn3.text = wo.workCategory.description
                        tvColumn4.text = FlexWorkOrderStatus.values()[wo.workOrder.status - 1].name
                        setOnClickListener {
                            click.onClick(if (adapterPosition >= 0) adapterPosition else layoutPosition)
                        }
                    }
                    WO_PAGE_ASSET -> {

                    }
                }
            }
        }
    }

    // Turns the adapter position back into a list index, passes that WorkOrderResponse on, and
    // marks the origin menu as orders for WO_PAGE_MY and as assets for every other screen.
    override fun onClick(position: Int) {
        startActivity(Intent(
            context,
            WorkOrderDetailActivity::class.java
        ).putExtra(WorkOrderDetailActivity.WORK_ORDER,
            list[position - 1]).putExtra(BaseActivity.FROM_ACTIVITY, if (arguments!!.getInt(WO_PAGE) == WO_PAGE_MY) R.id.menu_orders else R.id.menu_assets))
    }

    override fun onHeaderItemClick(column: Int) {
        // The column index clicked in the header goes to the presenter, which holds the sort order
        // and direction.
        presenter.changeSortOrder(column)
    }

    companion object {

        /**
         * The fragment reads both values from arguments with !!, so it must be built this way
         * rather than through the bare constructor.
         */
        fun createInstance(type: Int, page: Int): WorkOrdersResultFragment {
            val args = Bundle()
            args.putInt(WO_TYPE, type)
            args.putInt(WO_PAGE, page)
            val fragment = WorkOrdersResultFragment()
            fragment.arguments = args
            return fragment
        }

    }
}
