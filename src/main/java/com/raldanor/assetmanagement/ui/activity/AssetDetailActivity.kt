/*
 * Shows one asset in four tabbed pages: details, work orders, related assets and history. The
 * asset is read lazily from the launching intent and gives the screen its title and the enabled
 * state of the add-relationship menu item. pages and titleList are parallel lists, so a tab's
 * index selects both its fragment and its title. Menu actions are forwarded to page fragments by
 * position in the fragment manager's list, so that order must stay in step with pages.
 */
package com.raldanor.assetmanagement.ui.activity

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.model.AssetResponse
import com.raldanor.assetmanagement.ui.activity.base.BaseActivity
import com.raldanor.assetmanagement.ui.activity.base.DrawerActivity
import com.raldanor.assetmanagement.ui.adapter.BaseViewPagerAdapter
import com.raldanor.assetmanagement.ui.fragments.AssetDetailsFragment
import com.raldanor.assetmanagement.ui.fragments.AssetRelatedFragment
import com.raldanor.assetmanagement.ui.fragments.AssetWorkOrdersFragment
import com.raldanor.assetmanagement.ui.fragments.HistoricalAssetFragment

import kotlinx.android.synthetic.main.activity_viewpager.*

class AssetDetailActivity : DrawerActivity() {
  companion object {

    val ASSET_TITLE = "asset_detail_title"
    val ASSET = "assetResponse"
  }

  // Read on first use, so the activity must have been started with an AssetResponse under ASSET.
  val asset by lazy { intent.getParcelableExtra<AssetResponse>(ASSET) }

  val titleList by lazy {
    listOf(
      getString(R.string.title_details),
      getString(R.string.title_asset_work_orders),
      getString(R.string.title_asset_related_assets),
      getString(R.string.title_asset_historical)
    )
  }

  // Positions here are the indices used by initTabs, setTabIndex and onOptionsItemSelected.
  val pages: List<Fragment> = listOf(
    AssetDetailsFragment(),
    AssetWorkOrdersFragment(),
    AssetRelatedFragment(),
    HistoricalAssetFragment()
  )

  override fun getActivityLayout(): Int = R.layout.activity_viewpager

  override val activityTitleString: String get() {
    return asset.asset.description
  }

  override fun getActivityTitleResId(): Int = -1

  override fun getSelectedItemId(): Int {
    // A nonzero extra is returned as is; a missing extra reads as 0, and the assets menu item is
    // used instead.
    return if (intent.getIntExtra(BaseActivity.FROM_ACTIVITY, 0) != 0) {
      intent.getIntExtra(BaseActivity.FROM_ACTIVITY, R.id.menu_assets)
    } else R.id.menu_assets
  }

  override fun initActivity() {
    super.initActivity()
    viewpager.adapter = BaseViewPagerAdapter(supportFragmentManager, pages, titleList)
    // With four pages, a limit of 4 keeps every page alive, so the fragments that menu actions
    // cast are present.
    viewpager.offscreenPageLimit = 4

    tablayout.setupWithViewPager(viewpager)
    initTabs()
  }

  override fun isBackButtonEnabled(): Boolean = true

  private fun initTabs() {
    for ((index, titlePage) in titleList.withIndex()) {
      val header = LayoutInflater.from(this).inflate(R.layout.tab_indicator, null, false)

      tablayout.getTabAt(index)?.customView = header

      // the first tab never shows a counter
      if (index == 0)
        header.findViewById<TextView>(R.id.indicator).visibility = View.GONE

      // The header is passed in directly; the counter starts at the tab's index and is hidden.
      setTabIndex(index, index, false, header)
    }
  }

  // The default tab needs a custom view, which initTabs sets, so calling this without a tab before
  // initTabs throws.
  fun setTabIndex(position: Int, count: Int, visible: Boolean, tab: View = tablayout.getTabAt(position)?.customView!!) {
    tab.let {
      val indicator = it.findViewById<TextView>(R.id.indicator)
      val title = it.findViewById<TextView>(R.id.tab)

      // INVISIBLE rather than GONE, so a hidden counter still takes up its space.
      if (visible) indicator.visibility = View.VISIBLE
      else indicator.visibility = View.INVISIBLE
      title.text = titleList[position]
      indicator.text = count.toString()
    }
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.asset, menu)
    return super.onCreateOptionsMenu(menu)
  }

  override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
    // Only an asset whose parent is -1 can get a new relationship.
    menu?.findItem(R.id.menu_add_relationship)?.isEnabled = asset.asset.parent == -1L
    return super.onPrepareOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem?): Boolean {

    when (item?.itemId) {
      R.id.menu_edit_description ->
        (supportFragmentManager.fragments[0] as AssetDetailsFragment).editAsset()
      R.id.menu_deactivate_asset ->
        (supportFragmentManager.fragments[0] as AssetDetailsFragment).deactivateAsset()
      R.id.menu_add_relationship ->
        (supportFragmentManager.fragments[2] as AssetRelatedFragment).addRelationship()
      R.id.menu_add_work_order ->
        (supportFragmentManager.fragments[1] as AssetWorkOrdersFragment).addWorkOrder()

      else ->
        return false
    }
    // Returns false even when the action was handled.
    return false
  }
}
