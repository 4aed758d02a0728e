/*
 * Shows the assets related to the asset in the host activity's intent as a list under one header
 * row, and lets the user open, delete or swap those relationships. Loading, removal and sorting go
 * through the presenter, which answers through showResult, subAssetsRemoved and showSortOrder. The
 * fragment's list is the same object the adapter draws from, so each change to it is followed by
 * an adapter notification and updateIndex. Row 0 is the header, so adapter position p shows list[p
 * - 1]. Adding or swapping opens AddRelationshipActivity, and on return the list is cleared and
 * reloaded.
 */
package com.raldanor.assetmanagement.ui.fragments

import android.content.Intent
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.model.AssetResponse
import com.raldanor.assetmanagement.model.RelatedAssetResponse
import com.raldanor.assetmanagement.model.db.RelatedAsset
import com.raldanor.assetmanagement.mvp.presenter.AssetRelatedPresenter
import com.raldanor.assetmanagement.mvp.presenter.Direction
import com.raldanor.assetmanagement.mvp.presenter.SortOrderView
import com.raldanor.assetmanagement.mvp.view.SubAssetsView
import com.raldanor.assetmanagement.ui.activity.AddRelationshipActivity
import com.raldanor.assetmanagement.ui.activity.AssetDetailActivity
import com.raldanor.assetmanagement.ui.activity.SortableAdapter
import com.raldanor.assetmanagement.ui.activity.SortedListHeader
import com.raldanor.assetmanagement.utils.OnHeaderItemClick
import com.raldanor.assetmanagement.utils.OnListItemAction
import com.raldanor.assetmanagement.utils.toVisible
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class AssetRelatedFragment : BaseFragment(), SubAssetsView, OnListItemAction, OnHeaderItemClick {

    @InjectPresenter
    lateinit var presenter: AssetRelatedPresenter

    /**
     * Read lazily from the host activity's intent, so the fragment must be attached when it is
     * first used, which happens in initFragment.
     */
    val assetResponse: AssetResponse by lazy {
        activity!!.intent.getParcelableExtra<AssetResponse>(AssetDetailActivity.ASSET)
    }
    private lateinit var adapter: RelatedAdapter
    /**
     * Handed to RelatedAdapter by reference, so adding to or clearing this list changes what the
     * adapter shows once it is notified.
     */
    val list = ArrayList<RelatedAssetResponse>()

    override fun getContentId() = R.layout.fragment_recycler_fab_plus

    /**
     * The adapter is attached before loadRelatedAssets, so showResult always has an adapter to
     * notify. The add button is shown only when the asset is a parent asset.
     */
    override fun initFragment() {
        requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter = RelatedAdapter(list, this, this)
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        presenter.loadRelatedAssets(assetResponse.asset)
        requireView().findViewById<FloatingActionButton>(R.id.fab).setOnClickListener { addRelationship() }
        if (assetResponse.asset.isParentAsset) {
            requireView().findViewById<FloatingActionButton>(R.id.fab).show()
        } else {
            requireView().findViewById<FloatingActionButton>(R.id.fab).hide()
        }
    }

    override fun onResume() {
        // Emptying the recycled pool means no holder cached before the pause is reused after
        // resuming.
        requireView().findViewById<RecyclerView>(R.id.recycler).recycledViewPool.clear()
        super.onResume()
    }

    /**
     * Sends tab index 2, the number of related assets (header excluded) and whether there are any
     * to the host, which must be an AssetDetailActivity for the cast to succeed.
     */
    fun updateIndex() {
        (activity as AssetDetailActivity).setTabIndex(2, list.size, list.isNotEmpty())
    }

    /**
     * Request code 4 marks this as an add, and the extra carries the ids already in the asset's
     * subAssets.
     */
    fun addRelationship() {
        startActivityForResult(Intent(context, AddRelationshipActivity::class.java)
                .putExtra(AssetDetailActivity.ASSET, assetResponse.asset)
                .putExtra(RELATIONSHIPS, getRelationships())
                , RELATIONSHIP_REQUES_CODE)
    }

    /**
     * Same extras as an add plus the relationship to replace under SWAP; request code 5 tells
     * onActivityResult it was a swap.
     */
    fun swapRelationship(relatedAsset: RelatedAsset) {
        startActivityForResult(Intent(context, AddRelationshipActivity::class.java)
                .putExtra(AssetDetailActivity.ASSET, assetResponse.asset)
                .putExtra(RELATIONSHIPS, getRelationships())
                .putExtra(SWAP, relatedAsset as Parcelable)
                , SWAP_REQUES_CODE)
    }

    /**
     * Results are taken only into an empty list: if 3 rows are shown and a later load returns 4,
     * nothing changes. Callers that reload clear the list first.
     */
    override fun showResult(result: List<RelatedAssetResponse>) {
        if (!list.isEmpty())
            return
        list.addAll(result)
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter?.notifyDataSetChanged()
        updateIndex()
    }

    private fun addNewRelationAsset(asset: RelatedAssetResponse) {
        if (!getRelationships().contains(asset.asset?.id)) {
            list.add(asset)
            assetResponse.asset.subAssets.add(asset.asset?.id!!)
            requireView().findViewById<RecyclerView>(R.id.recycler).adapter?.notifyItemInserted(list.size)
            updateIndex()
        }
    }

    /**
     * On success the first row whose relatedAsset equals the given one is removed. The list is
     * then redrawn and the tab count updated. The success message shows even if no row matched.
     */
    override fun subAssetsRemoved(status: Boolean, relatedAsset: RelatedAsset) {

        if (status) {
            val removed = list.firstOrNull { it.relatedAsset!! == relatedAsset }
            if (removed != null) {
                list.remove(removed)
            }
            requireView().findViewById<RecyclerView>(R.id.recycler).adapter?.notifyDataSetChanged()
            updateIndex()
            Snackbar.make(requireView().findViewById<RecyclerView>(R.id.recycler), R.string.message_subassets_deleted, Snackbar.LENGTH_LONG).show()
        } else {
            Snackbar.make(requireView().findViewById<RecyclerView>(R.id.recycler), R.string.error_subassets_deleted, Snackbar.LENGTH_LONG).show()
        }
    }

    override fun showDialog() {
        progressDialog.setMessage(getString(R.string.label_loading))
        progressDialog.show()
    }

    override fun hideDialog() {
        progressDialog.dismiss()
    }

    override fun showProgressDialog() {
        requireView().findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
    }

    override fun dismissProgressDialog() {
        requireView().findViewById<ProgressBar>(R.id.progressbar).visibility = View.INVISIBLE
    }

    /**
     * Reports list.size + 1 items, since position 0 is a header with view type 0 and each later
     * position is an item with view type 1.
     */
    class RelatedAdapter(val list: MutableList<RelatedAssetResponse>,
                         val click: OnListItemAction,
                         val headerItemClick: OnHeaderItemClick)
        : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SortableAdapter {

        val TYPE_ITEM = 1

        /**
         * Starts on column 0 in ascending order.
         */
        override var sortOrder: SortOrderView = SortOrderView(0, Direction.ASC)

        var TYPE_HEADER = 0
            private set

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

            return if (viewType == TYPE_HEADER) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_related_header, parent, false)
                // The header's third column is relabelled with the serial-number text for this
                // list.
                RelatedAssetHolderHeader(view, headerItemClick, this).also { header ->
                    (header.itemView.findViewById<TextView>(R.id.tvColumn3)).text = header.itemView.context.getString(R.string.label_asset_rel_serial_num_start)
                }
            } else if (viewType == TYPE_ITEM) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_related_asset, parent, false)
                RelatedAssetHolderItem(view)
            } else {
                Any() as RecyclerView.ViewHolder
            }

        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            // Item rows are bound only for positions 1..list.size; historical entries are also
            // painted dark red through setLastDay.
            if (holder is RelatedAssetHolderHeader) {
                holder.bindHeaders()
            }
            when (holder) {
                is RelatedAssetHolderItem ->
                    if (position <= list.size && position > 0) {
                        holder.bind(list[position - 1], click)
                        if (list[position - 1].isHistorical) {
                            holder.setLastDay()
                        }
                    }
            }


        }

        // one extra row for the header
        override fun getItemCount(): Int {
            return list.size + 1
        }

        /**
         * With 3 assets, positions 0..3 exist: 0 is the header and 1..3 show list[0]..list[2].
         */
        override fun getItemViewType(position: Int): Int {
            return if (position == 0) {
                TYPE_HEADER
            } else {
                TYPE_ITEM
            }

        }

        /**
         * Clears the list shared with the fragment, so the fragment's list is emptied too.
         */
        fun clearList() {
            list.clear()
            notifyDataSetChanged()
        }
    }

    class RelatedAssetHolderHeader(itemView: View,
                                   override val headerItemClick: OnHeaderItemClick,
                                   override val adapter: SortableAdapter)
        : RecyclerView.ViewHolder(itemView), SortedListHeader {

        /**
         * Listed in column order, tvColumn1 first.
         */
        override val headers: List<TextView> = listOf(
                itemView.findViewById(R.id.tvColumn1),
                itemView.findViewById(R.id.tvColumn2),
                itemView.findViewById(R.id.tvColumn3),
                itemView.findViewById(R.id.tvColumn4)
        )

    }

    class RelatedAssetHolderItem(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val assetDescr = itemView.findViewById<TextView>(R.id.asset_description)
        val assetCategory = itemView.findViewById<TextView>(R.id.assetCategory)
        val relDate = itemView.findViewById<TextView>(R.id.relation_date)
        val serialNum = itemView.findViewById<TextView>(R.id.serial_number)
        val relationType = itemView.findViewById<TextView>(R.id.relation_type)
        val moreBtn = itemView.findViewById<ImageView>(R.id.more_btn)
        val ctx = itemView.context

        fun bind(relatedAsset: RelatedAssetResponse, onItemClick: OnListItemAction) {

            val assetData = relatedAsset.asset
            val category = relatedAsset.assetCategory
            val relAsset = relatedAsset.relatedAsset

            assetDescr.text = assetData?.description
            assetCategory.text = category?.description

            serialNum.text = assetData?.serialNumber

            // If the relationship's parent is this asset's id, the row gets the base label.
            // Otherwise a parent asset gets the parent label and anything else the sub-asset
            // label.
            relationType.text =
                    if (relAsset?.parent == assetData?.id) {
                        ctx?.getString(R.string.base_asset_label)
                    } else if (assetData?.isParentAsset == true) {
                        ctx?.getString(R.string.parent_asset_label)
                    } else {
                        ctx?.getString(R.string.sub_asset_label)
                    }

            moreBtn.setOnClickListener { showPopupMenu(onItemClick) }

            // The menu button is visible only on rows labelled as sub-assets, so only those rows
            // offer delete and swap.
            moreBtn.visibility = (relationType.text == ctx?.getString(R.string.sub_asset_label)).toVisible()

            // Uses adapterPosition, falling back to layoutPosition when it is 0 or below, such as
            // NO_POSITION (-1).
            itemView.setOnClickListener { onItemClick.onClick(if (adapterPosition > 0) adapterPosition else layoutPosition) }

            // startDate holds seconds and must be non-null or the !! throws; 86400 becomes
            // 86,400,000 ms before being formatted as month/day/year.
            val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.US)
            val netDate = Date(TimeUnit.SECONDS.toMillis((relAsset?.startDate)!!))

            relDate.text = sdf.format(netDate)
        }

        fun setLastDay() {
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.darkRed))
        }

        /**
         * Delete goes to onDelete and swap to onEdit, each with the row's position; returning true
         * marks the click as handled.
         */
        fun showPopupMenu(onItemClick: OnListItemAction) {
            PopupMenu(itemView.context, moreBtn).apply {
                inflate(R.menu.asset_rel)
                setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.menu_item_delete -> {
                            onItemClick.onDelete(if (adapterPosition > 0) adapterPosition else layoutPosition); true
                        }
                        R.id.menu_item_swap -> {
                            onItemClick.onEdit(if (adapterPosition > 0) adapterPosition else layoutPosition); true
                        }
                        else -> false
                    }
                }
                show()
            }
        }
    }

    /**
     * The header (position 0) and negative positions are ignored. The relationship is captured
     * before the dialog opens. OK only asks the presenter to remove it; the row leaves the list
     * when subAssetsRemoved reports success.
     */
    override fun onDelete(position: Int) {
        if (position <= 0)
            return
        val relatedAsset = list[position - 1].relatedAsset
        // The dialog is built only while the fragment has a context.
        if (context != null)
            AlertDialog.Builder(context!!)
                    .setMessage(getString(R.string.message_dialog_remove_relationship, list[position - 1].asset?.description))
                    .setPositiveButton(R.string.label_ok) { _, _ ->
                        presenter.removeRelationship(relatedAsset!!)
                        updateIndex()
                    }
                    .setNegativeButton(R.string.label_cancel) { _, _ -> }
                    .show()
    }

    /**
     * Same header guard as onDelete; the row's relationship becomes the one to replace.
     */
    override fun onEdit(position: Int) {
        if (position <= 0)
            return
        val relatedAsset = list[position - 1]
        swapRelationship(relatedAsset.relatedAsset!!)
    }

    /**
     * Opens another detail screen for the tapped row; asset, category and location must all be
     * non-null for the !! to pass.
     */
    override fun onClick(position: Int) {
        startActivity(Intent(context, AssetDetailActivity::class.java)
                .putExtra(AssetDetailActivity.ASSET, AssetResponse(list[position - 1].asset!!, list[position - 1].assetCategory!!, list[position - 1].location!!)))
    }

    /**
     * The presenter owns the sort state and reports it back through showSortOrder.
     */
    override fun onHeaderItemClick(column: Int) {
        presenter.changeSortOrder(column)
    }

    override fun showSortOrder(sortOrder: SortOrderView) {
        adapter.showSortOrder(sortOrder)
    }

    /**
     * The list is emptied first so that showResult accepts the reloaded data.
     */
    override fun refresh() {
        adapter.clearList()
        presenter.loadRelatedAssets(assetResponse.asset)
    }

    /**
     * Returns the asset's subAssets list, the same one addRelationship and swapRelationship put
     * into their intents.
     */
    private fun getRelationships(): ArrayList<Long> {
        return assetResponse.asset.subAssets
    }

    /**
     * Either request code triggers a reload whatever the resultCode, so a cancelled add or swap
     * also refreshes. Clearing first lets showResult accept the new data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == RELATIONSHIP_REQUES_CODE || requestCode == SWAP_REQUES_CODE) {
            list.clear()
            requireView().findViewById<RecyclerView>(R.id.recycler).adapter?.notifyDataSetChanged()
            presenter.loadRelatedAssets(assetResponse.asset)
        }
    }

    /**
     * Request codes 4 and 5 tell add and swap results apart; the strings are intent extra keys.
     */
    companion object {

        val RELATIONSHIP_REQUES_CODE = 4
        val SWAP_REQUES_CODE = 5


        val RELATIONSHIPS = "relationships"
        val SWAP = "swap"
        val RELATED_ASSET = "rel_asset"

    }

}
