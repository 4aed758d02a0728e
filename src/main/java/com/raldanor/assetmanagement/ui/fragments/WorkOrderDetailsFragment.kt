/*
 * Shows one work order taken from the host activity's intent. initFragment fills the labels from
 * that object, loads the linked asset and the escalation history through the presenter, and makes
 * the asset row open its details. Editing starts in editWorkOrder and returns in onActivityResult,
 * which swaps in the edited work order, reloads asset and category one after the other, then runs
 * initFragment again to redraw. addEscalation updates the cached work order and assignee label,
 * saves through the presenter and appends to EscalateAdapter. Every path reads and changes the
 * same cached workOrderResponse, and the host's users list turns user ids into names.
 */
package com.raldanor.assetmanagement.ui.fragments

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.snackbar.Snackbar
import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.model.MobileUser
import com.raldanor.assetmanagement.model.WorkOrderResponse
import com.raldanor.assetmanagement.model.db.Escalate
import com.raldanor.assetmanagement.mvp.presenter.WorkOrderDetailsPresenter
import com.raldanor.assetmanagement.mvp.view.DetailsScreen
import com.raldanor.assetmanagement.ui.activity.AddWorkOrderActivity
import com.raldanor.assetmanagement.ui.activity.AssetDetailActivity
import com.raldanor.assetmanagement.ui.activity.WorkOrderDetailActivity
import com.raldanor.assetmanagement.ui.activity.base.BaseActivity
import com.raldanor.assetmanagement.utils.FlexWorkOrderStatus
import com.raldanor.assetmanagement.utils.Item
import com.raldanor.assetmanagement.utils.WorkOrderStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import org.joda.time.DateTime
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class WorkOrderDetailsFragment : BaseFragment(), DetailsScreen {

    /**
     * Assigned by WorkOrderDetailsFragmentPresentersBinder; reading it before that throws, since
     * it is lateinit.
     */
    @InjectPresenter
    lateinit var presenter: WorkOrderDetailsPresenter

    /**
     * Read from the host activity's intent on first access and then cached, so the changes made in
     * addEscalation and onActivityResult apply to this same object; the fragment must be attached
     * when it is first read.
     */
    val workOrderResponse by lazy { activity!!.intent.getParcelableExtra<WorkOrderResponse>(WorkOrderDetailActivity.WORK_ORDER) }
    /**
     * The host activity must implement Item for a list of users, or the first access throws
     * ClassCastException; every id-to-name lookup here uses this list.
     */
    val users by lazy { (activity as Item<List<MobileUser>>).getItem() }
    override fun getContentId(): Int = R.layout.fragment_work_order_detail

    override fun initFragment() {
        // Asset, category, location and location detail are set only when a non-null response
        // arrives; errors are just printed.
        presenter
            .getAssetResponse(workOrderResponse.asset)
            .subscribe({
            if (it != null){
                view!!.findViewById<TextView>(R.id.asset).text = it.asset.description
                view!!.findViewById<TextView>(R.id.asset_category).text = it.category?.description
                // The click opens the asset screen and passes it the whole asset response captured
                // from this emission.
                view!!.findViewById<LinearLayout>(R.id.container_asset).setOnClickListener { _ ->
                    startActivity(Intent(context, AssetDetailActivity::class.java).putExtra(AssetDetailActivity.ASSET, it))
                }
                // Prefer the asset's own location details, fall back to those of its location
                val mLocationDetail = if (workOrderResponse.asset.locationDetails.isNullOrEmpty()) it.location?.locationDetails else workOrderResponse.asset.locationDetails
                view!!.findViewById<TextView>(R.id.location_detail).text = mLocationDetail
                view!!.findViewById<TextView>(R.id.location).text = it.location?.description
            }
        }, {
            it.printStackTrace()
        })
        view!!.findViewById<TextView>(R.id.work_category).text = workOrderResponse.workCategory.description
        view!!.findViewById<TextView>(R.id.work_order_description).text = workOrderResponse.workOrder.description

        // modifyDate holds seconds, so it is scaled to milliseconds before Date wraps it, e.g.
        // 1,500,000,000 becomes 1,500,000,000,000.
        view!!.findViewById<TextView>(R.id.modify_date).text = SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).format(Date(TimeUnit.SECONDS.toMillis(workOrderResponse.workOrder.modifyDate)))

        view!!.findViewById<TextView>(R.id.status).text = FlexWorkOrderStatus.Util.getValue(workOrderResponse.workOrder.status).name
        // Filled only for completed orders; format gets the completion Date when its time is
        // positive, or else the modify date as a millisecond number, and DateFormat accepts both,
        // so a zero completion date falls back to the last modification.
        view!!.findViewById<TextView>(R.id.work_completed).text =
                if (workOrderResponse.workOrder.completionStatus == WorkOrderStatus.Completed) SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).format(
                    if (workOrderResponse.workOrder.completionDate.time > 0) workOrderResponse.workOrder.completionDate else TimeUnit.SECONDS.toMillis(
                        workOrderResponse.workOrder.modifyDate
                    )
                ) else ""
        // The start-date row is made visible here only for InProgress or Scheduled orders.
        if (FlexWorkOrderStatus.Util.getValue(workOrderResponse.workOrder.status) == FlexWorkOrderStatus.InProgress || FlexWorkOrderStatus.Util.getValue(
                workOrderResponse.workOrder.status
            ) == FlexWorkOrderStatus.Scheduled
        ) {
            view!!.findViewById<LinearLayout>(R.id.container_date_work_starts).visibility = VISIBLE
            view!!.findViewById<TextView>(R.id.date_work_starts).text =
                DateTime(workOrderResponse.workOrder.startDate * 1000).toString("MM/dd/yyyy hh:mm a")
        }
        view!!.findViewById<TextView>(R.id.uid).text = workOrderResponse.workOrder.id.toString()

        // When getUser finds no user for the performer id, the label stays empty.
        view!!.findViewById<TextView>(R.id.perfomed_by).text = presenter.getUser(workOrderResponse.workOrder.perfomedBy)?.username ?: ""
        view!!.findViewById<TextView>(R.id.assigned_resource).text = workOrderResponse.worker.username

        view!!.findViewById<LinearLayout>(R.id.container_completed).visibility = if (workOrderResponse.workOrder.completionStatus == WorkOrderStatus.Completed) VISIBLE else View.GONE

        // Results move to the main thread before views are touched; an empty list leaves the
        // escalation header and list unchanged, and errors are ignored.
        presenter
            .getEscalations(workOrderResponse.workOrder)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isNotEmpty()) setEscalation(it)
            }, {

            })
    }

    override fun itemUpdated(status: Boolean) {
        // Both messages anchor to R.id.container; onActivityResult also calls this with true after
        // a successful edit.
        if (status) Snackbar.make(view!!.findViewById(R.id.container), R.string.message_work_order_updated, Snackbar.LENGTH_LONG).show()
        else Snackbar.make(view!!.findViewById(R.id.container), R.string.error_work_order_update, Snackbar.LENGTH_LONG).show()
    }

    override fun showProgressDialog() {
        progressDialog.setMessage(getString(R.string.label_loading))
        progressDialog.show()
    }

    override fun dismissProgressDialog() {
        progressDialog.dismiss()
    }

    /**
     * onActivityResult matches on the request code EDIT_WORK_ORDER; with no drawer activity, the
     * source item id sent is 0.
     */
    fun editWorkOrder() {
        startActivityForResult(
            Intent(context, AddWorkOrderActivity::class.java)
                .putExtra(BaseActivity.FROM_ACTIVITY, drawerActivity?.getCurrentlySelectedItemId() ?: 0)
                .putExtra(WorkOrderDetailActivity.WORK_ORDER, workOrderResponse), WorkOrderDetailActivity.EDIT_WORK_ORDER)
    }

    /**
     * Copies the list into an ArrayList so addEscalation can append to the adapter's list; each
     * call replaces any earlier adapter.
     */
    private fun setEscalation(it: List<Escalate>) {
        view!!.findViewById<TextView>(R.id.escalation_header).visibility = VISIBLE
        view!!.findViewById<RecyclerView>(R.id.escalation_list).layoutManager = LinearLayoutManager(context, android.widget.LinearLayout.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.escalation_list).adapter = EscalateAdapter(ArrayList(it), users)
    }

    /**
     * The assignee changes on the cached work order before the presenter saves it, so the label
     * and the save both see it; an id missing from users sets the label to null, which shows as
     * empty.
     */
    fun addEscalation(escalate: Escalate) {
        workOrderResponse.workOrder.assignedResourceId = escalate.assignedResource
        view!!.findViewById<TextView>(R.id.assigned_resource).text = users.find { user ->
            user.id == escalate.assignedResource
        }?.username
        presenter.addEscalation(escalate, workOrderResponse.workOrder)
        // If an adapter exists, the escalation is appended and only the new row is notified, e.g.
        // a list of 2 grows to 3 and position 2 is inserted; otherwise a one-item list is built,
        // which also shows the header.
        if (view!!.findViewById<RecyclerView>(R.id.escalation_list).adapter != null) {
            (view!!.findViewById<RecyclerView>(R.id.escalation_list).adapter as EscalateAdapter).list.add(escalate)
            view!!.findViewById<RecyclerView>(R.id.escalation_list).adapter!!.notifyItemInserted((view!!.findViewById<RecyclerView>(R.id.escalation_list).adapter as EscalateAdapter).list.size - 1)
        } else setEscalation(listOf(escalate))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled edit leaves the screen as it was.
        if (requestCode == WorkOrderDetailActivity.EDIT_WORK_ORDER && resultCode == Activity.RESULT_CANCELED) return
        if (requestCode == WorkOrderDetailActivity.EDIT_WORK_ORDER && resultCode == Activity.RESULT_OK) {
            // An OK result must carry data or the !! throws; a result without the WORK_ORDER extra
            // changes nothing.
            if (data!!.hasExtra(WorkOrderDetailActivity.WORK_ORDER)) {
                // Only the work order part is replaced here; asset and category are reloaded below
                // for the edited order.
                workOrderResponse.workOrder = data.getParcelableExtra(WorkOrderDetailActivity.WORK_ORDER)!!
                activity?.findViewById<Toolbar>(R.id.toolbar)?.title = workOrderResponse.workOrder.description
                view!!.findViewById<TextView>(R.id.perfomed_by).text = users.find {
                    it.id == workOrderResponse.workOrder.perfomedBy
                }?.username
                view!!.findViewById<TextView>(R.id.status).text = FlexWorkOrderStatus.Util.getValue(workOrderResponse.workOrder.status).name
                itemUpdated(true)
                // Asset and then category are fetched in sequence through flatMap, and each
                // replaces the cached value only when present; initFragment redraws on success and
                // on error alike, so the screen refreshes even if a lookup fails.
                presenter.getWorkOrderAsset(workOrderResponse.workOrder)
                    .doOnNext {
                        if (it.isPresent) workOrderResponse.asset = it.get()
                    }
                    .flatMap { presenter.getWorkOrderCategory(workOrderResponse.workOrder) }
                    .doOnNext {
                        if (it.isPresent) workOrderResponse.workCategory = it.get()
                    }
                    .subscribe({
                        initFragment()
                    }, {
                        initFragment()
                    })
            }
        }
    }

    /**
     * Holds a mutable list so addEscalation can append rows; users turns each escalation's
     * assigned resource into a name.
     */
    class EscalateAdapter(
        val list: ArrayList<Escalate>,
        val users: List<MobileUser>
    ) : androidx.recyclerview.widget.RecyclerView.Adapter<EscalateHolder>() {
        override fun getItemCount(): Int = list.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EscalateHolder =
            EscalateHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_escalation, parent, false))

        override fun onBindViewHolder(holder: EscalateHolder, position: Int) {
            val item = list[position]
            // Searches users linearly on each bind.
            users.find {
                it.id == item.assignedResource
            }?.let {
                // When no user matches the assigned resource, the assignee is shown empty.
                holder.bind(item, it)
            } ?: run {
                holder.reason.text = item.reason
                holder.assigned.text = ""
            }

        }
    }

    /**
     * Looks up its views once per holder and reuses them across binds.
     */
    class EscalateHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val reason = itemView.findViewById<TextView>(R.id.escalation_reason)
        val assigned = itemView.findViewById<TextView>(R.id.assigned)
        fun bind(item: Escalate, user: MobileUser) {
            reason.text = item.reason
            assigned.text = user.username
        }
    }

    companion object {
        val MODIFY_DATE = "modify_date"
    }
}
