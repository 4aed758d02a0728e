/*
 * Lists pending work orders in a RecyclerView whose first row is a header, so every list index
 * equals the adapter position minus one. Each onStart empties the list and asks the presenter to
 * load pending records again. The presenter delivers them through showResult, which appends only
 * work orders not already present and notifies the matching adapter range. The adapter and the
 * fragment hold the same ArrayList, so the adapter shows whatever pendingList contains. Tapping a
 * row opens WorkOrderDetailActivity for that work order with date editing enabled.
 */
package com.raldanor.assetmanagement.ui.fragments

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.mvp.view.SearchResultView
import com.raldanor.assetmanagement.ui.activity.WorkOrderDetailActivity
import com.raldanor.assetmanagement.ui.activity.base.BaseActivity

import kotlinx.android.synthetic.main.fragment_recycler.*

class PendingWorkOrdersFragment : BaseFragment(), com.raldanor.assetmanagement.mvp.view.SearchResultView<Any>,
    com.raldanor.assetmanagement.utils.OnItemClick {

    @InjectPresenter
    lateinit var presenter: com.raldanor.assetmanagement.mvp.presenter.PendingWorkOrderPresenter

    // Lazy, so it is built after pendingList is initialised even though it is declared above it.
    // It wraps that same list object, so the fragment changes the adapter's items through
    // pendingList.
    val adapter: com.raldanor.assetmanagement.ui.fragments.PendingWorkOrdersFragment.PendingWorkOrderAdapter by lazy {
        com.raldanor.assetmanagement.ui.fragments.PendingWorkOrdersFragment.PendingWorkOrderAdapter(pendingList, this)
    }
    val pendingList =
        arrayListOf<com.raldanor.assetmanagement.model.WorkOrderResponse>()

    // Runs the default refresh from SearchResultView rather than the one from BaseFragment.
    override fun refresh() {
        super<SearchResultView>.refresh()
    }

    override fun initFragment() {
        recycler.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recycler.adapter = adapter
    }

    // Left empty, so no progress indicator is shown while this list loads.
    override fun showProgressDialog() {
    }

    override fun dismissProgressDialog() {
    }

    // Deduplicates by the workOrder value using equals: with A and B shown and a result of B and
    // C, only C is added. The cast assumes every element is a WorkOrderResponse.
    override fun showResult(result: List<Any>) {
        val newList = (result as List<com.raldanor.assetmanagement.model.WorkOrderResponse>).filter {
            it.workOrder !in pendingList.map { it.workOrder }
        }
        if (newList.isNotEmpty()) {
            pendingList.addAll(newList as Collection<com.raldanor.assetmanagement.model.WorkOrderResponse>)
            // The start is shifted by one for the header. With 3 rows present and 2 new ones, the
            // size becomes 5 and insertion starts at adapter position 5 + 1 - 2 = 4, covering
            // positions 4 and 5.
            recycler.adapter?.notifyItemRangeInserted(pendingList.size + 1 - newList.size, newList.size)
        }
    }

    override fun getContentId() = R.layout.fragment_recycler

    // position is an adapter position, so subtracting one skips the header. FROM_ACTIVITY falls
    // back to the pending-records menu id when drawerActivity is null.
    override fun onClick(position: Int) {
        startActivity(
            Intent(context, WorkOrderDetailActivity::class.java)
                .putExtra(WorkOrderDetailActivity.WORK_ORDER, pendingList[position - 1])
                .putExtra(WorkOrderDetailsFragment.MODIFY_DATE, true)
                .putExtra(BaseActivity.FROM_ACTIVITY, drawerActivity?.getCurrentlySelectedItemId() ?: R.id.menu_pending_records)
        )
    }

    // Reloads from scratch whenever the fragment starts. Cached holders are dropped, and the
    // shared list is emptied and reported before the presenter is asked. showResult's duplicate
    // check then compares against an empty list, so the whole result is added.
    override fun onStart() {
        super.onStart()
        recycler.recycledViewPool.clear()
        adapter.items.clear()
        adapter.notifyDataSetChanged()
        pendingList.clear()
        presenter.loadPendings()
    }

    class PendingWorkOrderAdapter(
        val items: ArrayList<com.raldanor.assetmanagement.model.WorkOrderResponse>,
        val clicK: com.raldanor.assetmanagement.utils.OnItemClick
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        val TYPE_HEADER = 1
        val TYPE_ITEM = 2

        // one extra row for the header at position 0
        override fun getItemCount() = items.size + 1

        /**
         * Only position 0 is the header. With 2 items the count is 3, and positions 1 and 2 are
         * item rows.
         */
        override fun getItemViewType(position: Int) = if (position == 0) TYPE_HEADER else TYPE_ITEM

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val holder = when (viewType) {
                TYPE_HEADER -> {
                    PendingWorkOrderItemHeader(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.item_pending_work_order_header,
                            parent,
                            false
                        )
                    )
                }
                TYPE_ITEM -> {
                    com.raldanor.assetmanagement.ui.fragments.PendingWorkOrdersFragment.WorkOrdersResultItem(
                        LayoutInflater.from(parent.context).inflate(R.layout.item_work_orders_field, parent, false)
                    )
                }
                else -> Any() as RecyclerView.ViewHolder
            }
            return holder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Header holders are never bound. Item rows map adapter position 1 to items[0].
            if (holder is com.raldanor.assetmanagement.ui.fragments.PendingWorkOrdersFragment.WorkOrdersResultItem) {
                holder.bind(items[position - 1], clicK)
            }
        }
    }

    // Fills four text columns from one work order. The click reports the adapter position with the
    // header included, which is why the fragment subtracts one.
    class WorkOrdersResultItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ctx = itemView.context
        fun bind(
            wo: com.raldanor.assetmanagement.model.WorkOrderResponse,
            click: com.raldanor.assetmanagement.utils.OnItemClick
        ) {
            itemView.findViewById<TextView>(R.id.tvColumn1).text = ctx?.getString(
                R.string.dashed_string,
                wo.assetCategory?.description,
                wo.location.description
            )
            itemView.findViewById<TextView>(R.id.tvColumn2).text = wo.asset.description
            itemView.findViewById<TextView>(R.id.tvColumn3).text = wo.workCategory.description
            // Status is read as 1-based: status 1 shows the name of the first FlexWorkOrderStatus
            // constant, status 2 the second.
            itemView.findViewById<TextView>(R.id.tvColumn4).text = ctx?.getString(
                R.string.dashed_string,
                wo.worker.username,
                com.raldanor.assetmanagement.utils.FlexWorkOrderStatus.values()[wo.workOrder.status - 1].name
            )
            // adapterPosition is -1 while the holder has pending adapter updates, and
            // layoutPosition is reported in that case.
            itemView.setOnClickListener { click.onClick(if (adapterPosition >= 0) adapterPosition else layoutPosition) }
        }
    }

    class PendingWorkOrderItemHeader(itemView: View) : RecyclerView.ViewHolder(itemView)
}
