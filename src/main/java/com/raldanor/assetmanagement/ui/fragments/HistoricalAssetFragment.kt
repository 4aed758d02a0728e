/*
 * Shows an asset's historical relationships as a paged list with a sortable header row.
 * initFragment sets up the RecyclerView, requests page 0 from the presenter and starts listening
 * for "asset_event" broadcasts. The presenter answers through showResult, which appends the rows,
 * either advances page or marks the last page, and updates the activity's tab count. A scroll
 * listener asks for the next page near the end of the list, gated by the shared isLoading and
 * isLastPage flags. The adapter puts a header at position 0, so list index i sits at adapter
 * position i+1.
 */
package com.raldanor.assetmanagement.ui.fragments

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
import com.raldanor.assetmanagement.model.RelatedAssetResponse
import com.raldanor.assetmanagement.mvp.presenter.Direction
import com.raldanor.assetmanagement.mvp.presenter.HistoricalAssetPresenter
import com.raldanor.assetmanagement.mvp.presenter.SortOrderView
import com.raldanor.assetmanagement.mvp.view.SearchResultSortableView
import com.raldanor.assetmanagement.service.receiver.AssetEvent
import com.raldanor.assetmanagement.ui.activity.AssetDetailActivity
import com.raldanor.assetmanagement.ui.activity.SortableAdapter
import com.raldanor.assetmanagement.utils.OnHeaderItemClick
import com.raldanor.assetmanagement.utils.OnItemClick
import com.raldanor.assetmanagement.utils.VoidAction

import kotlinx.android.synthetic.main.fragment_recycler.view.*

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class HistoricalAssetFragment: BaseFragment(), SearchResultSortableView<RelatedAssetResponse>, OnItemClick, OnHeaderItemClick {

    @InjectPresenter lateinit var presenter: HistoricalAssetPresenter
    /**
     * Any "asset_event" broadcast throws away the loaded rows and reloads from page 0. isLoading
     * is set first so the scroll listener does not request another page while this one is in
     * flight.
     */
    private val receiver = AssetEvent(VoidAction {
        list.clear()
        view?.recycler?.recycledViewPool?.clear()
        view?.recycler?.adapter?.notifyDataSetChanged()
        isLoading = true
        page = 0
        isLastPage = false
        presenter.getHistorycalRelatedAsset(assetResponse.asset, page)
    })

    var page: Int = 0
    var isLastPage = false
    val list = arrayListOf<RelatedAssetResponse>()
    /**
     * Read once, on first use, from the hosting activity's intent under AssetDetailActivity.ASSET.
     * The activity must already be attached when it is first read.
     */
    val assetResponse: AssetResponse by lazy {
        activity!!.intent.getParcelableExtra<AssetResponse>(AssetDetailActivity.ASSET)
    }
    val layoutManager: LinearLayoutManager by lazy { LinearLayoutManager(context, RecyclerView.VERTICAL, false) }

    private lateinit var adapter : HistoricalRelationshipAdapter

    override fun getContentId() = R.layout.fragment_recycler

    override fun initFragment() {
        requireView().recycler.layoutManager = layoutManager
        // The offline flag is captured once, when the adapter is created.
        adapter = HistoricalRelationshipAdapter(list, this, this, !presenter.transactionManager.isOnline())
        requireView().recycler.adapter = adapter
        requireView().recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var previousTotal = 0
            private val visibleThreshold = 7

            var visibleItemCount: Int = 0
            var totalItemCount: Int = 0
            var firstVisibleItem: Int = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                visibleItemCount = requireView().recycler.childCount
                totalItemCount = layoutManager.itemCount
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

                if (isLastPage) return
                // The item count includes the header, so 1 means no rows are loaded yet, and
                // scrolling triggers no paging.
                if (totalItemCount in 0..1) return

                if (isLoading) {
                    if (totalItemCount > previousTotal) {
                        previousTotal = totalItemCount
                    }
                }

                // Close to the end of the list: load the next page
                if (!isLastPage &&!isLoading && firstVisibleItem + visibleThreshold >= totalItemCount - visibleItemCount) {
                    // For example, with 21 items (header plus 20 rows), 8 visible and the first
                    // visible at 7: 7 + 7 = 14 >= 21 - 8 = 13, so the next page is requested.
                    // isLoading stays true until showResult clears it, which blocks duplicate
                    // requests.
                    isLoading = true
                    presenter.getHistorycalRelatedAsset(assetResponse.asset, page)
                }
            }
        })
        // Initial request for page 0. Later pages come from the scroll listener.
        presenter.getHistorycalRelatedAsset(assetResponse.asset, page)
        // Paired with the unregister in onDestroy, and only registered while a context is present.
        context?.registerReceiver(receiver, IntentFilter("asset_event"))
    }

    override fun onDestroy() {
        context?.unregisterReceiver(receiver)
        super.onDestroy()
    }

    var isLoading: Boolean = true
    /**
     * A full page of 10 rows with the network available may have more behind it, so page advances.
     * A shorter page, or no network, ends paging: for example, 7 rows sets isLastPage, and later
     * results and scrolls are ignored.
     */
    override fun showResult(result: List<RelatedAssetResponse>) {
        if (isLastPage) return
        isLoading = false
        if (result.size == 10 && T2Controller.appComponent.provideNetworkState().isInternetAvailable()) {
            page++
        } else {
            isLastPage = true
        }
        // distinctBy keeps the first row for each child within this batch only. Rows already in
        // list are not compared.
        list.addAll((result as MutableList<RelatedAssetResponse>).distinctBy { it.relatedAsset?.child })
        requireView().recycler.adapter?.notifyDataSetChanged()
        // The indefinite snackbar stays until dismissed and tells the user that history can't be
        // loaded offline.
        if (!presenter.transactionManager.isOnline()){
            Snackbar.make(requireView().recycler, R.string.error_no_assets_history, Snackbar.LENGTH_INDEFINITE).show()
        }
        updateIndex()
    }

    override fun showSortOrder(sortOrder: SortOrderView) {
        adapter.showSortOrder(sortOrder)
    }

    /**
     * Resets paging and empties the list shared with the adapter before requesting page 0 again.
     */
    override fun refresh() {
        isLastPage = false
        page = 0
        adapter.clearList()
        presenter.getHistorycalRelatedAsset(assetResponse.asset, page)
    }

    override fun showProgressDialog() {
        requireView().progressbar.visibility = View.VISIBLE
    }

    override fun dismissProgressDialog() {
        requireView().progressbar.visibility = View.INVISIBLE
    }

    /**
     * position is an adapter position, so subtracting 1 skips the header. asset, assetCategory and
     * location must all be non-null, or the !! operators throw.
     */
    override fun onClick(position: Int) {
        startActivity(Intent(context, AssetDetailActivity::class.java).putExtra(AssetDetailActivity.ASSET,
                AssetResponse(
                        list[position-1].asset!!,
                        list[position-1].assetCategory!!,
                        list[position-1].location!!)))
    }

    override fun onHeaderItemClick(column: Int) {
        presenter.changeSortOrder(column)
    }

    /**
     * Holds the same list instance as the fragment, so the fragment's appends and clearList change
     * the same data.
     */
    class HistoricalRelationshipAdapter(val list: ArrayList<RelatedAssetResponse>, val click: OnItemClick, val headerItemClick: OnHeaderItemClick, private var isOffline: Boolean)
        : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SortableAdapter {

        override var sortOrder: SortOrderView = SortOrderView(0, Direction.ASC)
        val TYPE_ITEM = 1
        val TYPE_HEADER = 0

        /**
         * One extra slot for the header row at position 0.
         */
        override fun getItemCount() = list.size + 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == TYPE_HEADER) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_related_header, parent, false)
                // Reuses the header holder from AssetRelatedFragment, but replaces its
                // serial_number column title with the label_asset_rel_serial_num_end string.
                val header = AssetRelatedFragment.RelatedAssetHolderHeader(view, headerItemClick, this)
                (header.itemView.findViewById<TextView>(R.id.serial_number)).text = header.itemView.context.getString(R.string.label_asset_rel_serial_num_end)
                header
            } else if (viewType == TYPE_ITEM) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_historical_relationship, parent, false)
                HistoricalRelationshipHolder(view)
            } else {
                Any() as RecyclerView.ViewHolder
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val historicalRelationshipHolder = holder as? HistoricalRelationshipHolder
            historicalRelationshipHolder?.let {
                // Subtracting 1 from the adapter position gives the list index, because position 0
                // is the header.
                val item = list[position-1]
                historicalRelationshipHolder.bind(item, click)
            }

            val assetRelatedAdapter = holder as? AssetRelatedFragment.RelatedAssetHolderHeader
            // The header binds no row data, only its column titles and sort state.
            assetRelatedAdapter?.let { (holder as AssetRelatedFragment.RelatedAssetHolderHeader).bindHeaders() }
        }

        override fun getItemViewType(position: Int): Int {
            // Only position 0 is the header; every other position is a data row.
            return if (position == 0) TYPE_HEADER else TYPE_ITEM
        }

        fun clearList() {
            list.clear()
            notifyDataSetChanged()
        }

    }

    /**
     * Looks up its views once at construction and fills them for each row in bind.
     */
    class HistoricalRelationshipHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        val assetDescr = itemView.findViewById<TextView>(R.id.asset_description)
        val assetCategory = itemView.findViewById<TextView>(R.id.asset_category)
        val relDate = itemView.findViewById<TextView>(R.id.relation_date)
        val serialNum = itemView.findViewById<TextView>(R.id.serial_number)

        fun bind(relatedAsset: RelatedAssetResponse, onItemClick: OnItemClick) {
            assetDescr.text = relatedAsset.asset?.description
            assetCategory.text = relatedAsset.assetCategory?.description
            serialNum.text = relatedAsset.asset?.serialNumber
            // Falls back to layoutPosition when adapterPosition is 0 or NO_POSITION (-1), as
            // happens while the adapter is updating.
            itemView.setOnClickListener { onItemClick.onClick(if (adapterPosition > 0) adapterPosition else layoutPosition) }
            val format = SimpleDateFormat("MM/dd/yyyy", Locale.US)
            // endDate is stored in seconds and converted to milliseconds for Date. It is formatted
            // as month/day/year in the device's default time zone, and a null endDate throws
            // through the !! operator.
            val date = format.format(Date(TimeUnit.SECONDS.toMillis(relatedAsset.relatedAsset?.endDate!!)))
            relDate.text = date
        }
    }

    /**
     * Reports the row count, and whether any rows exist, to tab index 3 of the hosting
     * AssetDetailActivity. The cast requires that activity type.
     */
    fun updateIndex() {
        val detailActivity = activity as AssetDetailActivity
        detailActivity.setTabIndex(3, list.size, list.isNotEmpty())
    }
}
