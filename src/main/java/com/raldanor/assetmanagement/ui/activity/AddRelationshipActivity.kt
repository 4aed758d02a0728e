/*
 * Lets the user pick an asset to relate to the asset passed in the intent. It creates a new
 * relationship, or replaces an existing one when a SWAP extra is present. The presenter sends
 * paged search results to showResult, and the scroll listener asks for more pages as the list
 * nears its end. Filter changes and refresh clear the list and search again. Tapping a row
 * confirms the choice and calls the presenter; the non-swap result path reads relatedAsset with
 * !!, so returnRelatedAsset must run before addSubAssetResult.
 */
package com.raldanor.assetmanagement.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.snackbar.Snackbar
import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.model.AssetFilter
import com.raldanor.assetmanagement.model.AssetResponse
import com.raldanor.assetmanagement.model.RelatedAssetResponse
import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.model.db.RelatedAsset
import com.raldanor.assetmanagement.mvp.presenter.AddRelationshipAssetPresenter
import com.raldanor.assetmanagement.mvp.presenter.SortOrderView
import com.raldanor.assetmanagement.mvp.view.AddSubAssetView
import com.raldanor.assetmanagement.ui.activity.base.DrawerActivity
import com.raldanor.assetmanagement.ui.fragments.AssetRelatedFragment.Companion.RELATED_ASSET
import com.raldanor.assetmanagement.ui.fragments.AssetRelatedFragment.Companion.SWAP
import com.raldanor.assetmanagement.ui.fragments.RelationshipAssetFilterFragment
import com.raldanor.assetmanagement.utils.OnHeaderItemClick
import com.raldanor.assetmanagement.utils.OnItemClick
import kotlinx.android.synthetic.main.activity_add_relationship.*
import java.util.ArrayList
import java.util.Date

class AddRelationshipActivity : DrawerActivity(),
  OnItemClick, OnHeaderItemClick, AddSubAssetView, RelationshipAssetFilterFragment.FilterChangedListener {
  /**
   * Read from the ASSET extra the first time it is used, for example when the title is built.
   */
  val asset: Asset by lazy {
    intent.getParcelableExtra<Asset>(AssetDetailActivity.ASSET)
  }

  /**
   * True while the filter panel is visible; initActivity sets it to false, and each tap on the
   * filter button flips it.
   */
  var filterStatus: Boolean = true
  val filterFragment: RelationshipAssetFilterFragment by lazy {
    supportFragmentManager.findFragmentById(R.id.fragment_filter)
        as RelationshipAssetFilterFragment
  }

  /**
   * Shared with the adapter: showResult appends to it, removeAsset and onFilterChanged shrink it,
   * and onClick indexes it.
   */
  val assetsList = ArrayList<AssetResponse>()
  /**
   * Non-null while the no-assets dialog is open, so at most one such dialog is built at a time.
   */
  private var noSubAssetsAlert: AlertDialog? = null
  /**
   * The row confirmed in onClick, kept so returnRelatedAsset and addSubAssetResult can use it
   * after the presenter replies.
   */
  var subAsset: AssetResponse? = null
  /**
   * Set by returnRelatedAsset and later placed in the result intent.
   */
  var relatedAsset: RelatedAsset? = null

  @InjectPresenter
  lateinit var presenter: AddRelationshipAssetPresenter

  val layoutManager: LinearLayoutManager by lazy {
    LinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
  }

  val adapter: AssetsSearchResultActivity.AssetsSearchAdapter by lazy {
    AssetsSearchResultActivity.AssetsSearchAdapter(assetsList, this, this)
  }

  override fun getActivityLayout(): Int {
    return R.layout.activity_add_relationship
  }

  override fun getActivityTitleResId(): Int {
    // -1 stands for no title resource, so the title comes from activityTitleString, which holds
    // the asset's description.
    return -1
  }

  override val activityTitleString: String get() {
    return getString(R.string.title_add_relationship, asset.description)
  }

  override fun getSelectedItemId(): Int {
    return R.id.menu_assets
  }

  override fun isBackButtonEnabled(): Boolean {
    return true
  }

  override fun initActivity() {
    super.initActivity()
    showFilterView(false)
    filter_asset_btn.setOnClickListener {
      showFilterView(!filterStatus)
    }

    assets_recycler.layoutManager = layoutManager
    assets_recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {

      // request the next page once fewer than this many items remain below the visible ones
      private val visibleThreshold = 7

      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // Example: with 6 rows on screen, 50 items in total and the first visible row at 38, the
        // check 50 - 7 = 43 < 38 + 6 = 44 holds, so the next page is requested.
        val visibleItemCount = assets_recycler.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        // Once the presenter reports no further pages, scrolling triggers no more requests.
        if (!presenter.hasMoreItems)
          return

        if (totalItemCount - visibleThreshold < firstVisibleItemPosition + visibleItemCount) {
          presenter.requestNextPage()
        }
      }
    })
    assets_recycler.adapter = adapter
  }

  override fun showResult(result: List<AssetResponse>) {
    val filteredResult = ArrayList<AssetResponse>()
    for (res in result) {
      // Rows are matched on their asset field, so a page that overlaps rows already loaded adds
      // only the new ones.
      if (!assetsList.map { it.asset }.contains(res.asset)) {
        filteredResult.add(res)
      }
    }
    assetsList.addAll(filteredResult)
    // The dialog appears only when the presenter has no more pages and nothing at all was loaded.
    if (presenter.hasMoreItems == false && assetsList.size == 0) {
      showNoAvailableAssetsDialog()
    }
    adapter.notifyDataSetChanged()
  }

  override fun showSortOrder(sortOrder: SortOrderView) {
    adapter.showSortOrder(sortOrder)
  }

  override fun showProgressDialog() {
    // While a search runs, the adapter shows its own loading state instead of the progress dialog.
    adapter.isLoading = true
  }

  override fun dismissProgressDialog() {
    // The dialog itself is shown only by the confirm action in onClick, so it is closed here only
    // if it is open.
    if (progressDialog.isShowing) {
      progressDialog.dismiss()
    }
    adapter.isLoading = false
    adapter.notifyDataSetChanged()
  }

  override fun returnRelatedAsset(relatedAsset: RelatedAsset) {
    // Gives the chosen asset the new parent and the current asset's location so the result intent
    // carries them; nothing happens if subAsset is null.
    subAsset?.asset?.parent = relatedAsset.parent
    subAsset?.asset?.locationId = asset.locationId
    subAsset?.asset?.locationType = asset.locationType
    this.relatedAsset = relatedAsset
  }

  private fun showNoAvailableAssetsDialog() {
    if (noSubAssetsAlert == null) {
      noSubAssetsAlert = AlertDialog.Builder(this)
          .setMessage(getString(R.string.error_no_assets_rel, asset.description))
          .setPositiveButton(R.string.label_back_to_asset) { dialogInterface, _ ->
            finish()
            // Cleared so that a later empty result can show the dialog again.
            noSubAssetsAlert = null
          }
          .setNegativeButton(R.string.label_cancel) { dialogInterface, _ ->
            dialogInterface.dismiss()
            noSubAssetsAlert = null
          }
          .show()
    }
  }

  override fun refresh() {
    adapter.clearList()
    // Searches again with the filter currently held by the filter fragment.
    presenter.searchAssets(asset, filterFragment.filter)
  }

  override fun removeAsset(assetid: Long) {
    // Does nothing if no loaded row has that id.
    assetsList.find { it.asset.id == assetid }?.let {
      assetsList.remove(it)
      adapter.notifyDataSetChanged()
    }
  }

  override fun addSubAssetResult(status: Boolean) {
    if (status) {
      Snackbar.make(container, getString(R.string.message_subasset_added, asset.description),
          Snackbar.LENGTH_LONG)
          .show()
      // On a swap, the activity finishes without setting a result.
      if (!intent.hasExtra(SWAP)) {
        setResult(Activity.RESULT_OK,
            Intent().putExtra(RELATED_ASSET,
                RelatedAssetResponse(relatedAsset!!, subAsset!!.asset, subAsset!!.category!!,
                    subAsset!!.location!!)))
      }

      finish()
    } else {
      Snackbar.make(container, getString(R.string.error_subasset, asset.description),
          Snackbar.LENGTH_LONG)
          .show()
    }
  }

  // list positions are offset by one for the header row
  override fun onClick(position: Int) {
    // The message names the chosen asset first and the current asset second, with the wording
    // picked by whether SWAP is present.
    AlertDialog.Builder(this)
        .setMessage(
            getString(
                if (intent.hasExtra(SWAP)) {
                  R.string.message_dialog_swap_relationship
                } else {
                  R.string.message_dialog_add_relationship
                },
                assetsList[position - 1].asset.description,
                asset.description))
        .setPositiveButton(R.string.label_ok) { _, _ ->
          progressDialog.setMessage(getString(R.string.label_loading))
          progressDialog.show()

          subAsset = assetsList[position - 1]

          // A swap sends the existing relationship from the SWAP extra together with a new one
          // built from this asset's id, the chosen asset's id and the current time.
          if (intent.hasExtra(SWAP)) {
            val swapRelatedAsset: RelatedAsset = intent.getParcelableExtra(
                SWAP)
            val newRelatedAsset = RelatedAsset(asset.id, subAsset!!.asset.id,
                Date().time, null, Date().time)
            presenter.swapRelationship(swapRelatedAsset, newRelatedAsset)
          } else {
            presenter.createRelationship(asset, subAsset!!.asset)
          }
        }
        .setNegativeButton(R.string.label_cancel) { dialog, _ -> dialog.dismiss() }
        .show()
  }

  override fun onHeaderItemClick(column: Int) {
    presenter.changeSortOrder(column)
  }

  private fun showFilterView(status: Boolean) {
    filterStatus = status
    // Nested scrolling of the list is turned off while the filter panel is open.
    assets_recycler.isNestedScrollingEnabled = !status
    if (status) {
      filterFragment.view?.visibility = View.VISIBLE
      // Mirroring the arrow horizontally marks the panel as open; scale 1 restores it when closed.
      filter_arrow.scaleX = -1f
    } else {
      // Called on the fragment before the panel is hidden.
      filterFragment.setDescriptionFilter()
      filterFragment.view?.visibility = View.GONE
      filter_arrow.scaleX = 1f
    }
  }

  override fun onFilterChanged(filter: AssetFilter) {
    // Clearing first matters because showResult removes duplicates only against the current list,
    // so rows from the old filter would otherwise stay.
    assetsList.clear()
    adapter.notifyDataSetChanged()
    presenter.searchAssets(asset, filter)
  }
}
