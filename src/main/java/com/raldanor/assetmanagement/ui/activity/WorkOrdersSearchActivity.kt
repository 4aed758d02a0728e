/*
 * Builds the work-order search results screen from the stored search filter. When the filter's
 * status pair has an empty first value, it shows three tabs: uncompleted, completed and all.
 * Otherwise it shows one untabbed page titled with the pair's second value. Every page is a
 * WorkOrdersResultFragment built from a status ordinal and WorkOrder.WO_PAGE_SEARCH.
 */
package com.raldanor.assetmanagement.ui.activity

import android.view.View
import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.model.db.WorkOrder
import com.raldanor.assetmanagement.ui.activity.base.DrawerActivity
import com.raldanor.assetmanagement.ui.adapter.BaseViewPagerAdapter
import com.raldanor.assetmanagement.ui.fragments.WorkOrdersResultFragment
import com.raldanor.assetmanagement.utils.WorkOrderStatus
import kotlinx.android.synthetic.main.activity_viewpager.*

class WorkOrdersSearchActivity : DrawerActivity() {

    override fun initActivity() {
        super.initActivity()
        val searchFilter = localStorage.getWorkOrderSearchFilter()
        // The first element of work_order_status decides the layout; only an empty one gives the
        // tabbed three-page view.
        if (searchFilter.work_order_status.first.isEmpty()) {
            viewpager.adapter = BaseViewPagerAdapter(
                supportFragmentManager, listOf(
                    WorkOrdersResultFragment.createInstance(WorkOrderStatus.Uncompleted.ordinal, WorkOrder.WO_PAGE_SEARCH),
                    WorkOrdersResultFragment.createInstance(WorkOrderStatus.Completed.ordinal, WorkOrder.WO_PAGE_SEARCH),
                    WorkOrdersResultFragment.createInstance(WorkOrderStatus.All.ordinal, WorkOrder.WO_PAGE_SEARCH)
                ), listOf(
                    getString(R.string.label_un_completed),
                    getString(R.string.label_completed),
                    getString(R.string.label_show_all))
            )
            // Index 2 is the third fragment in the list, so the screen opens on the "show all"
            // page.
            viewpager.currentItem = 2
            // A limit of 3 covers every page of this three-page adapter, so the pager keeps each
            // of them alive while swiping.
            viewpager.offscreenPageLimit = 3
            tablayout.setupWithViewPager(viewpager)
        } else {
            // Single page: it always uses the All ordinal, with the filter's status text as the
            // page title.
            viewpager.adapter = BaseViewPagerAdapter(
                supportFragmentManager, listOf(
                    WorkOrdersResultFragment.createInstance(WorkOrderStatus.All.ordinal, WorkOrder.WO_PAGE_SEARCH)
                ),  listOf(
                    searchFilter.work_order_status.second
                )
            )
            // Hidden because one page has no tabs to switch between.
            tablayout.visibility = View.GONE
        }
    }

    override fun getActivityLayout(): Int {
        return R.layout.activity_viewpager
    }

    override fun getActivityTitleResId(): Int {
        return R.string.title_work_orders_result
    }

    override fun isBackButtonEnabled(): Boolean {
        return true
    }

    override fun getSelectedItemId(): Int {
        return R.id.menu_assets
    }


}
