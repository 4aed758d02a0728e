package com.raldanor.assetmanagement.ui.activity

import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.ui.activity.base.DrawerActivity
import com.raldanor.assetmanagement.ui.adapter.BaseViewPagerAdapter
import com.raldanor.assetmanagement.ui.fragments.DailyHistoryAssetFragment
import com.raldanor.assetmanagement.ui.fragments.DailyHistoryWorkOrderFragment
import kotlinx.android.synthetic.main.activity_viewpager.*

/**
 * This screen shows today's assets and work orders changed on this device, in two tabs.
 */
class DailyHistoryActivity : DrawerActivity() {

    override fun getActivityLayout(): Int = R.layout.activity_viewpager

    override fun getActivityTitleResId(): Int = R.string.title_daily_history

    override fun getSelectedItemId(): Int = R.id.menu_daily_history

    override fun isBackButtonEnabled(): Boolean = false

    override fun initActivity() {
        super.initActivity()

        // Fragments and titles pair by index, assets first and work orders second; keep both lists
        // in the same order.
        viewpager.adapter = BaseViewPagerAdapter(
                supportFragmentManager,
                listOf(DailyHistoryAssetFragment(), DailyHistoryWorkOrderFragment()),
                listOf(getString(R.string.assets_title), getString(R.string.work_orders_title)))

        // Tab labels come from the adapter's page titles, so the adapter is set before this call.
        tablayout.setupWithViewPager(viewpager)
        // With two pages a limit of 2 keeps both lists alive when switching tabs.
        viewpager.offscreenPageLimit = 2
    }
}
