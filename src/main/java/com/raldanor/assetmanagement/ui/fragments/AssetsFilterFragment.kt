/*
 * Shows an asset search filter as a five-row list: a free-text description row, then four chooser
 * rows for category, location type, location and asset group. initFragment loads the filter from
 * the presenter and hands the same object to the adapter, so edits made in onActivityResult appear
 * after notifyDataSetChanged. Tapping a chooser row opens ListChooseActivity for a result, and the
 * returned value and text are written into the filter and saved. Both the FAB and the keyboard
 * search action go through startSearchAsset, which must run after initFragment because filter and
 * adapter are lateinit.
 */
package com.raldanor.assetmanagement.ui.fragments

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.model.AssetFilter
import com.raldanor.assetmanagement.mvp.presenter.AssetsSearchPresenter
import com.raldanor.assetmanagement.mvp.view.SearchScreenView
import com.raldanor.assetmanagement.ui.activity.AssetsAndWorkOrdersActivity
import com.raldanor.assetmanagement.ui.activity.AssetsAndWorkOrdersActivity.Companion.ASSETS_REQUEST_CODE
import com.raldanor.assetmanagement.ui.activity.AssetsSearchResultActivity
import com.raldanor.assetmanagement.ui.activity.base.BaseActivity
import com.raldanor.assetmanagement.ui.activity.base.ListChooseActivity
import com.raldanor.assetmanagement.utils.DataTypes
import com.raldanor.assetmanagement.utils.OnAction
import com.raldanor.assetmanagement.utils.OnItemClick
import io.reactivex.functions.Consumer

open class AssetsFilterFragment : BaseFragment(), SearchScreenView, OnItemClick {

    override fun getContentId() = R.layout.fragment_recycler_fab_search
    /**
     * Row labels in adapter order: index 0 is the description row and indexes 1 to 4 are the
     * chooser rows. onBindViewHolder reads this list by adapter position.
     */
    val labelList: List<String> by lazy {
        val list = ArrayList<String>()
        list.add(getString(R.string.label_description))
        list.add(getString(R.string.title_asset_category))
        list.add(getString(R.string.title_location_type))
        list.add(getString(R.string.title_location))
        list.add(getString(R.string.title_asset_group))
        list
    }
    @InjectPresenter
    lateinit var presenter: AssetsSearchPresenter
    /**
     * Shared with the adapter, so changes to this object show up in the list on the next rebind.
     */
    lateinit var filter: AssetFilter
    lateinit var adapter: AssetsFilterAdapter
    /**
     * Passed to the description holder so a keyboard search action starts the same search as the
     * FAB.
     */
    private val keyboardSearchAction = Consumer<String> {
        startSearchAsset()
    }

    /**
     * Copies the typed description into the filter and saves it before opening the result screen,
     * so the saved filter holds the current text.
     */
    private fun startSearchAsset() {
        filter.description = adapter.descriptionAction?.action()!!
        presenter.saveFilter(filter)
        startActivity(Intent(context, AssetsSearchResultActivity::class.java))
    }

    override fun initFragment() {
        filter = presenter.getAssetFilter()
        // The adapter gets this fragment as the OnItemClick, so row taps come back to onClick with
        // their adapter position.
        adapter = AssetsFilterAdapter(filter, labelList, this, keyboardSearchAction)
        view!!.findViewById<RecyclerView>(R.id.recycler).layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        view!!.findViewById<FloatingActionButton>(R.id.fab)
                .setOnClickListener { startSearchAsset() }
    }

    class AssetsFilterAdapter(
            val filter: AssetFilter,
            val labelList: List<String>,
            val click: OnItemClick,
            val keyboardSearchAction: Consumer<String>?
    ) :
            RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * View type constants. getItemViewType returns ITEM_DESCRIPTION only for position 0 and
         * ITEM_LIST for every other position.
         */
        val ITEM_DESCRIPTION = 1
        val ITEM_LIST = 2

        var descriptionWatcher: Consumer<String>? = null

        /**
         * Set to the description holder when it is bound. The fragment reads it later to get the
         * current description text.
         */
        var descriptionAction: OnAction<String>? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                ITEM_DESCRIPTION -> AssetsAndWorkOrdersActivity.DescriptionHolder(
                        LayoutInflater.from(parent.context).inflate(R.layout.item_description, parent, false),
                        parent.context?.getString(R.string.asset_description)!!,
                        descriptionWatcher,
                        keyboardSearchAction
                )
                ITEM_LIST -> AssetsAndWorkOrdersActivity.ListItemHolder(
                        LayoutInflater.from(parent.context).inflate(R.layout.item_filter_choose, parent, false)
                )
                else -> Any() as RecyclerView.ViewHolder
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is AssetsAndWorkOrdersActivity.ListItemHolder) {
                // Chooser rows start at adapter position 1, so each position is shifted down by
                // one to index the filter pairs. For example, position 3 shows the label
                // "location" and filter pair 2.
                holder.bind(labelList[position], filter.getPairByPosition(position - 1), click)
            } else if (holder is AssetsAndWorkOrdersActivity.DescriptionHolder) {
                // Keeps a reference to the bound description holder instead of binding data into
                // it.
                descriptionAction = holder
            }
        }

        override fun getItemViewType(position: Int) =
                if (position == 0) ITEM_DESCRIPTION else ITEM_LIST


        /**
         * One description row plus four chooser rows. This count must stay in step with labelList
         * and with the positions handled in onClick.
         */
        override fun getItemCount() = 5

    }

    /**
     * Positions match the adapter rows. Position 0 is the description row and opens nothing.
     */
    override fun onClick(position: Int) {
        when (position) {
            1 -> startActivityForResult(getChooseActivityIntent(DataTypes.ASSETS_CATEGORY), ASSETS_REQUEST_CODE)
            2 -> startActivityForResult(getChooseActivityIntent(DataTypes.LOCATION_TYPE), ASSETS_REQUEST_CODE)
            3 -> startActivityForResult(getChooseActivityIntent(DataTypes.LOCATION), ASSETS_REQUEST_CODE)
            4 -> startActivityForResult(getChooseActivityIntent(DataTypes.ASSET_GROUP), ASSETS_REQUEST_CODE)
        }
    }

    // Builds the intent that opens the list chooser for the given filter field
    open fun getChooseActivityIntent(type: DataTypes): Intent {
        return when (type) {
            DataTypes.ASSETS_CATEGORY -> {
                Intent(context, ListChooseActivity::class.java)
                        .putExtra("type", DataTypes.ASSETS_CATEGORY.name)
                        .putExtra("title", R.string.title_asset_category)
                        .putExtra(BaseActivity.FROM_ACTIVITY, drawerActivity?.getCurrentlySelectedItemId() ?: 0)
            }
            DataTypes.LOCATION_TYPE -> {
                Intent(context, ListChooseActivity::class.java)
                        .putExtra("type", DataTypes.LOCATION_TYPE.name)
                        .putExtra("items", ArrayList<Pair<String, String>>())
                        .putExtra("title", R.string.title_location_type)
                        .putExtra("with_all", 0)
                        .putExtra(BaseActivity.FROM_ACTIVITY, drawerActivity?.getCurrentlySelectedItemId() ?: 0)

            }
            DataTypes.LOCATION -> {
                Intent(context, ListChooseActivity::class.java)
                        .putExtra("type", DataTypes.LOCATION.name)
                        .putExtra("items", ArrayList<Pair<String, String>>())
                        .putExtra("title", R.string.title_location)
                        .putExtra("depends", filter.location_type.second)
                        .putExtra(BaseActivity.FROM_ACTIVITY, drawerActivity?.getCurrentlySelectedItemId() ?: 0)
            }
            DataTypes.ASSET_GROUP -> {
                Intent(context, ListChooseActivity::class.java)
                        .putExtra("type", DataTypes.ASSET_GROUP.name)
                        .putExtra("items", ArrayList<Pair<String, String>>())
                        .putExtra("title", R.string.title_asset_group)
                        .putExtra(BaseActivity.FROM_ACTIVITY, drawerActivity?.getCurrentlySelectedItemId() ?: 0)
            }
            else -> Intent()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result is applied only for this request code and only when both the type and
        // result_label extras are non-empty. A cancelled or empty result leaves the filter
        // unchanged.
        if (requestCode == ASSETS_REQUEST_CODE && !data?.getStringExtra("type").isNullOrEmpty() && !data?.getStringExtra("result_label").isNullOrEmpty()) {
            // The chooser returns the same DataTypes name it was given in the "type" extra, and
            // that name picks which filter field to update.
            when (DataTypes.valueOf(data!!.getStringExtra("type"))) {
                DataTypes.ASSETS_CATEGORY -> {
                    filter.setCategoryPair(data.getStringExtra(ListChooseActivity.RESULT_VALUE), data.getStringExtra(ListChooseActivity.RESULT_TEXT))
                }
                DataTypes.LOCATION_TYPE -> {
                    filter.setLocationTypePair(data.getStringExtra(ListChooseActivity.RESULT_VALUE), data.getStringExtra(ListChooseActivity.RESULT_TEXT))
                    // A new location type clears the chosen location, because location choices
                    // depend on the location type.
                    filter.setLocationPair("", "")
                }
                DataTypes.LOCATION -> {
                    filter.setLocationPair(data.getStringExtra(ListChooseActivity.RESULT_VALUE), data.getStringExtra(ListChooseActivity.RESULT_TEXT))
                }
                DataTypes.ASSET_GROUP -> {
                    filter.setAssetGroupPair(data.getStringExtra(ListChooseActivity.RESULT_VALUE), data.getStringExtra(ListChooseActivity.RESULT_TEXT))
                }
                else -> {
                }
            }
            // Saves the updated filter and redraws every row so the chooser rows show the new
            // selections.
            presenter.saveFilter(filter)
            view!!.findViewById<RecyclerView>(R.id.recycler).adapter?.notifyDataSetChanged()
        }
    }
}
