/*
 * Lists pending assets in a vertical RecyclerView whose first row is a fixed header, so every list
 * index is one less than its adapter position. onStart empties the shared pendingList, resets the
 * recycler and asks the presenter to load pendings. Rows handed to showResult are appended to that
 * same list, which the lazily built adapter reads directly. Tapping a row sends its position back
 * to the fragment through OnItemClick, and the fragment opens AssetDetailActivity with the
 * matching asset and the drawer item to return to.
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
import com.raldanor.assetmanagement.model.AssetResponse
import com.raldanor.assetmanagement.mvp.presenter.PendingAssetsPresenter
import com.raldanor.assetmanagement.mvp.view.SearchResultView
import com.raldanor.assetmanagement.ui.activity.AssetDetailActivity
import com.raldanor.assetmanagement.ui.activity.base.BaseActivity
import com.raldanor.assetmanagement.utils.OnItemClick
import kotlinx.android.synthetic.main.fragment_recycler.view.*

class PendingAssetsFragment : BaseFragment(),SearchResultView<AssetResponse>, OnItemClick {

    @InjectPresenter
    lateinit var presenter: PendingAssetsPresenter

    // The adapter holds this same list by reference, so each change to it needs a matching notify
    // call.
    val pendingList = arrayListOf<AssetResponse>()
    // Built on first access in initFragment, with the fragment itself passed as the click
    // listener.
    val adapter: PendingAssetAdapter by lazy {
        PendingAssetAdapter(
            pendingList, this
        )
    }

    override fun showProgressDialog() {}

    override fun dismissProgressDialog() {}

    override fun getContentId(): Int {
        return R.layout.fragment_recycler
    }

    // Dereferences view with !!, so it relies on the layout already being inflated.
    override fun initFragment() {
        view!!.recycler.layoutManager =
            LinearLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false
            )
        view!!.recycler.adapter = adapter
    }

    // The start index allows for the header: with an empty list and three results, size becomes 3
    // and the range starts at 3 + 1 - 3 = 1, covering adapter positions 1 to 3.
    override fun showResult(result: List<AssetResponse>) {
        pendingList.addAll(result)
        view!!.recycler.adapter?.notifyItemRangeInserted(
            pendingList.size + 1 - result.size,
            result.size
        )
    }

    class PendingAssetAdapter(
        var items: ArrayList<AssetResponse>,
        val click: OnItemClick
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        val TYPE_HEADER = 1
        val TYPE_ITEM = 2

        // One extra row for the header at position 0
        override fun getItemCount(): Int {
            return items.size.plus(1)
        }

        /**
         * Only position 0 is the header; every other position maps to an item.
         */
        override fun getItemViewType(position: Int): Int {
            return when (position) {
                0 -> TYPE_HEADER
                else -> TYPE_ITEM
            }
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                TYPE_HEADER -> PendingAssetItemHeader(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_pending_asset_header, parent, false)
                )
                TYPE_ITEM -> PendingAssetItem(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_pending_asset_item, parent, false)
                )
                else -> Any() as RecyclerView.ViewHolder
            }
        }


        /**
         * The header holder gets no data, and an item at adapter position p shows items[p - 1].
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is PendingAssetItem -> holder.bind(items[position.minus(1)], click)
            }
        }
    }

    class PendingAssetItemHeader(itemView: View) : RecyclerView.ViewHolder(itemView)

    class PendingAssetItem(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each holder looks these views up once and reuses them on every bind.
         */
        val asset_description: TextView = itemView.findViewById<TextView>(R.id.asset_description)
        val asset_category: TextView = itemView.findViewById<TextView>(R.id.asset_category)
        val serial_number: TextView = itemView.findViewById<TextView>(R.id.serial_number)

        fun bind(asset: AssetResponse, click: OnItemClick) {
            asset_description.text = asset.asset.description
            // The category is nullable; when it is null, the text is set to null.
            asset_category.text = asset.category?.description
            serial_number.text = asset.asset.serialNumber

            // Falls back to layoutPosition when adapterPosition is not positive; the position
            // passed on still includes the header offset.
            itemView.setOnClickListener {
                click.onClick(if (adapterPosition > 0) adapterPosition else layoutPosition)
            }
        }
    }

    // Positions are adapter positions, shifted by one for the header row
    override fun onClick(position: Int) {
        // Adapter position 1 maps to pendingList[0]. The origin extra falls back to
        // menu_pending_records when no selected drawer id is available.
        startActivity(
            Intent(
                this@PendingAssetsFragment.context,
                AssetDetailActivity::class.java
            ).putExtra(AssetDetailActivity.ASSET, pendingList[position.minus(1)])
                .putExtra(
                    BaseActivity.FROM_ACTIVITY,
                    drawerActivity?.getCurrentlySelectedItemId() ?: R.id.menu_pending_records
                )
        )
    }

    override fun onStart() {
        super.onStart()
        // Clearing before the reload keeps repeated starts from appending duplicate rows. Clearing
        // the recycled view pool and calling notifyDataSetChanged then drop any holders still
        // showing old data before loadPendings runs.
        if (pendingList.isNotEmpty()) pendingList.clear()
        view!!.recycler.recycledViewPool.clear()
        view!!.recycler.adapter?.notifyDataSetChanged()
        presenter.loadPendings()
    }

}
