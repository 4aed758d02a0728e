/*
 * Lists work order history entries from DailyHistoryWorkOrderPresenter in a RecyclerView and opens
 * WorkOrderDetailActivity for a tapped row. Each onStart clears the lists and requests a fresh
 * load, and the SearchResultView callbacks show or hide the progress bar and append results.
 * dailyList keeps the raw responses for clicks, while the adapter borrowed from
 * PendingWorkOrdersFragment receives rebuilt WorkOrderResponse objects.
 */
package com.raldanor.assetmanagement.ui.fragments

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.model.DailyHistoryWorkOrderResponse
import com.raldanor.assetmanagement.model.WorkOrderResponse
import com.raldanor.assetmanagement.mvp.presenter.DailyHistoryWorkOrderPresenter
import com.raldanor.assetmanagement.mvp.view.SearchResultView
import com.raldanor.assetmanagement.ui.activity.WorkOrderDetailActivity
import com.raldanor.assetmanagement.ui.activity.base.BaseActivity
import com.raldanor.assetmanagement.utils.OnItemClick
import kotlinx.android.synthetic.main.fragment_recycler.view.*

class DailyHistoryWorkOrderFragment : BaseFragment(), SearchResultView<DailyHistoryWorkOrderResponse>,
    OnItemClick {
    @InjectPresenter
    lateinit var presenter: DailyHistoryWorkOrderPresenter

    val adapter =
        PendingWorkOrdersFragment.PendingWorkOrderAdapter(arrayListOf(), this)
    // Parallel to adapter.items: showResult fills both together, so their indexes line up.
    val dailyList = arrayListOf<DailyHistoryWorkOrderResponse>()

    override fun getContentId() = R.layout.fragment_recycler

    override fun initFragment() {
        view!!.recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        view!!.recycler.adapter = adapter
    }

    // showResult only appends, so both lists are emptied first to avoid doubled rows when the
    // fragment restarts.
    override fun onStart() {
        super.onStart()
        if (dailyList.isNotEmpty()) {
            dailyList.clear()
        }
        if (adapter.items.isNotEmpty()) {
            adapter.items.clear()
        }
        // Drops cached row views so none built for the old data are reused.
        view!!.recycler.recycledViewPool.clear()
        presenter.loadWorkOrderDailyHistory()
    }

    override fun showResult(result: List<DailyHistoryWorkOrderResponse>) {
        dailyList.addAll(result)
        // workOrder, asset, location, workCategory and worker must be non-null or
        // NullPointerException is thrown; only assetCategory may be null.
        adapter.items.addAll(result.map {
            WorkOrderResponse(
                it.workOrderResponse?.workOrder!!,
                it.workOrderResponse?.asset!!,
                it.workOrderResponse?.assetCategory,
                it.workOrderResponse?.location!!,
                it.workOrderResponse?.workCategory!!,
                it.workOrderResponse?.worker!!
            )
        })
        view!!.recycler.adapter?.notifyDataSetChanged()
    }

    override fun showProgressDialog() {
        view!!.progressbar.visibility = View.VISIBLE
    }

    override fun dismissProgressDialog() {
        view!!.progressbar.visibility = View.INVISIBLE
    }

    // Row position is one past the list index, so position 1 opens dailyList[0]. MODIFY_DATE is
    // always sent as true, and outside a DrawerActivity the source item defaults to
    // menu_daily_history.
    override fun onClick(position: Int) {
        startActivity(
            Intent(context, WorkOrderDetailActivity::class.java)
                .putExtra(WorkOrderDetailActivity.WORK_ORDER, dailyList[position - 1].workOrderResponse)
                .putExtra(WorkOrderDetailsFragment.MODIFY_DATE, true)
                .putExtra(BaseActivity.FROM_ACTIVITY, drawerActivity?.getCurrentlySelectedItemId() ?: R.id.menu_daily_history))
    }
}
