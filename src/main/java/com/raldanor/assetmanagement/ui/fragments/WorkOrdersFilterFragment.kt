package com.raldanor.assetmanagement.ui.fragments

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.model.MobileUser
import com.raldanor.assetmanagement.model.WorkOrderFilter
import com.raldanor.assetmanagement.mvp.presenter.WorkOrdersSearchPresenter
import com.raldanor.assetmanagement.mvp.view.SearchScreenView
import com.raldanor.assetmanagement.ui.activity.AssetsAndWorkOrdersActivity
import com.raldanor.assetmanagement.ui.activity.AssetsAndWorkOrdersActivity.Companion.WORK_ORDER_REQUEST_CODE
import com.raldanor.assetmanagement.ui.activity.WorkOrdersSearchActivity
import com.raldanor.assetmanagement.ui.activity.base.BaseActivity
import com.raldanor.assetmanagement.ui.activity.base.ListChooseActivity
import com.raldanor.assetmanagement.utils.DataTypes
import com.raldanor.assetmanagement.utils.OnItemClick
import kotlinx.android.synthetic.main.fragment_recycler_fab_search.*

/**
 * The work-order search filter (status, category, location type, location, user); the button
 * saves it and opens the results.
 */
class WorkOrdersFilterFragment : BaseFragment(), SearchScreenView, OnItemClick {

    override fun getContentId() = R.layout.fragment_recycler_fab_search
    /**
     * Row order here sets the adapter positions used by onClick and getPairByPosition:
     * status, work category, location type, location, user.
     */
    private val labelList: List<String> by lazy {
        val list = ArrayList<String>()
        list.add(getString(R.string.label_status))
        list.add(getString(R.string.title_work_category))
        list.add(getString(R.string.title_location_type))
        list.add(getString(R.string.title_location))
        list.add(getString(R.string.label_assigned_resource))
        list
    }
    @InjectPresenter
    lateinit var presenter: WorkOrdersSearchPresenter
    // Loaded from the presenter in initFragment; reading it any earlier throws.
    private lateinit var filter: WorkOrderFilter

    /**
     * The results screen reads the saved filter, so it is saved before that screen opens.
     */
    private fun startSearchWorkOrders() {
        presenter.saveFilter(filter)
        startActivity(Intent(context, WorkOrdersSearchActivity::class.java))
    }

    override fun initFragment() {
        // The filter is loaded before the adapter is set, because binding a row reads it.
        filter = presenter.getWorkOrderFilter()
        recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // An inner class, so the rows read this fragment's labelList and filter.
        recycler.adapter = WorkOrdersFilterAdapter(this)
        fab.setOnClickListener { startSearchWorkOrders() }
    }

    /**
     * Positions 0 to 4 map to status, work category, location type, location and user; the user
     * shows by name.
     */
    private fun getPairByPosition(pos: Int): Pair<String, String> {
        return when (pos) {
            0 -> filter.work_order_status
            1 -> filter.work_category
            2 -> filter.location_type
            3 -> filter.location
            // A null id shows as an empty value and a null username as an empty label.
            4 -> Pair(filter.user.id?.toString() ?: "", filter.user.username ?: "")
            else -> Pair("", "")
        }
    }

    /**
     * Every row opens a list chooser; the rows read the fragment's filter when bound.
     */
    inner class WorkOrdersFilterAdapter(val click: OnItemClick) : RecyclerView.Adapter<AssetsAndWorkOrdersActivity.ListItemHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AssetsAndWorkOrdersActivity.ListItemHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_filter_choose, parent, false)
        )

        override fun onBindViewHolder(holder: AssetsAndWorkOrdersActivity.ListItemHolder, position: Int) {
            holder.bind(labelList[position], getPairByPosition(position), click)
        }

        /**
         * Five rows. A position past 4 would show an empty pair and open nothing.
         */
        override fun getItemCount() = labelList.size
    }

    // All five choosers share one request code; onActivityResult tells them apart by the returned
    // "type" extra.
    override fun onClick(position: Int) {
        when (position) {
            0 -> startActivityForResult(getChooseActivityIntent(DataTypes.WORK_ORDER_STATUS), WORK_ORDER_REQUEST_CODE)
            1 -> startActivityForResult(getChooseActivityIntent(DataTypes.WORK_CATEGORY), WORK_ORDER_REQUEST_CODE)
            2 -> startActivityForResult(getChooseActivityIntent(DataTypes.LOCATION_TYPE), WORK_ORDER_REQUEST_CODE)
            3 -> startActivityForResult(getChooseActivityIntent(DataTypes.LOCATION), WORK_ORDER_REQUEST_CODE)
            4 -> startActivityForResult(getChooseActivityIntent(DataTypes.USER), WORK_ORDER_REQUEST_CODE)
        }
    }

    // Builds the intent that opens the list chooser for the given filter field
    private fun getChooseActivityIntent(type: DataTypes): Intent {
        // FROM_ACTIVITY is 0 when the fragment is not in a drawer activity.
        val intent = Intent(context, ListChooseActivity::class.java)
                .putExtra("type", type.name)
                .putExtra("items", ArrayList<Pair<String, String>>())
                .putExtra(BaseActivity.FROM_ACTIVITY, drawerActivity?.getCurrentlySelectedItemId() ?: 0)
        // onClick passes only the five types matched below.
        return when (type) {
            // the status and location type lists carry their own "All" entry
            DataTypes.WORK_ORDER_STATUS -> intent.putExtra("title", R.string.label_status).putExtra("with_all", 0)
            DataTypes.WORK_CATEGORY -> intent.putExtra("title", R.string.title_work_category)
            DataTypes.LOCATION_TYPE -> intent.putExtra("title", R.string.title_location_type).putExtra("with_all", 0)
            // Passes the location type's label, the pair's second, not its value.
            DataTypes.LOCATION -> intent.putExtra("title", R.string.title_location).putExtra("depends", filter.location_type.second)
            DataTypes.USER -> intent.putExtra("title", R.string.label_assigned_resource)
            else -> Intent()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from this screen's choosers that carry a type and a label are applied.
        if (requestCode == WORK_ORDER_REQUEST_CODE && !data?.getStringExtra("type").isNullOrEmpty() && !data?.getStringExtra("result_label").isNullOrEmpty()) {
            val value = data!!.getStringExtra(ListChooseActivity.RESULT_VALUE) ?: ""
            val label = data.getStringExtra(ListChooseActivity.RESULT_TEXT)!!
            // valueOf throws IllegalArgumentException for a type name that no DataTypes entry has.
            // For a user, a value of "17" becomes user id 17.
            when (DataTypes.valueOf(data.getStringExtra("type")!!)) {
                DataTypes.WORK_ORDER_STATUS -> filter.work_order_status = Pair(value, label)
                DataTypes.WORK_CATEGORY -> filter.work_category = Pair(value, label)
                DataTypes.LOCATION_TYPE -> {
                    filter.location_type = Pair(value, label)
                    // a location belongs to its location type, so a new type clears it
                    filter.location = Pair("", "")
                }
                DataTypes.LOCATION -> filter.location = Pair(value, label)
                // "All" has an empty value, which becomes user id 0: no assignee filter
                DataTypes.USER -> filter.user = MobileUser(value.toLongOrNull() ?: 0L, label, "")
                else -> {
                }
            }
            // Saved on every pick, so the choice is kept even if search is never pressed.
            presenter.saveFilter(filter)
            // All rows are rebound, since a location type pick also clears the location row.
            recycler.adapter?.notifyDataSetChanged()
        }
    }
}
