package com.raldanor.assetmanagement.ui.activity

import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.ui.activity.base.DrawerActivity
import com.raldanor.assetmanagement.ui.adapter.BaseViewPagerAdapter
import com.raldanor.assetmanagement.ui.fragments.PendingAssetsFragment
import com.raldanor.assetmanagement.ui.fragments.PendingWorkOrdersFragment
import kotlinx.android.synthetic.main.activity_viewpager.*

/**
 * This screen lists the asset and work-order changes still waiting to be sent, in two tabs.
 */
class PendingRecordsActivity : DrawerActivity() {

    override fun getActivityLayout(): Int = R.layout.activity_viewpager

    override fun getActivityTitleResId(): Int = R.string.title_pending_records

    override fun getSelectedItemId(): Int = R.id.menu_pending_records

    override fun isBackButtonEnabled(): Boolean = false

    // super.initActivity runs first, before the pager and tabs are set up.
    override fun initActivity() {
        super.initActivity()

        // Fragments and titles pair by index: the first tab is assets, the second work orders.
        viewpager.adapter = BaseViewPagerAdapter(
                supportFragmentManager,
                listOf(PendingAssetsFragment(), PendingWorkOrdersFragment()),
                listOf(getString(R.string.assets_title), getString(R.string.work_orders_title)))

        // The tabs are built from the adapter's page titles, so the adapter must be set before
        // this call.
        tablayout.setupWithViewPager(viewpager)
        // With two pages a limit of 2 keeps both lists alive when switching tabs.
        viewpager.offscreenPageLimit = 2
    }
}
