/*
 * Main work orders screen in the drawer, showing three tabs of WorkOrdersResultFragment for page
 * WO_PAGE_MY, each picked by a WorkOrderStatus ordinal: uncompleted, completed and all. Leaving by
 * back needs two presses when the screen is the task root. An order created on the add work order
 * screen is announced with a snackbar.
 */
package com.raldanor.assetmanagement.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.model.db.WorkOrder
import com.raldanor.assetmanagement.ui.activity.base.DrawerActivity
import com.raldanor.assetmanagement.ui.adapter.BaseViewPagerAdapter
import com.raldanor.assetmanagement.ui.fragments.WorkOrdersResultFragment
import com.raldanor.assetmanagement.utils.WorkOrderStatus
import kotlinx.android.synthetic.main.activity_viewpager.*

/**
 * This screen shows the user's work orders grouped by status.
 */
class MyWorkOrdersActivity : DrawerActivity() {
    
    // Set by the first back press while this is the task root; a second press while it is true
    // lets the activity close.
    private var isBaskPressed: Boolean = false
    
    override fun getActivityLayout(): Int = R.layout.activity_viewpager
    
    override fun getActivityTitleResId(): Int = R.string.title_work_order
    
    override fun getSelectedItemId(): Int = R.id.menu_orders
    
    override fun isBackButtonEnabled(): Boolean = false
    
    override fun initActivity() {
        super.initActivity()
        
        // Fragments and titles are paired by index, so both lists must keep the same length and
        // order.
        viewpager.adapter = BaseViewPagerAdapter(
                supportFragmentManager,
                listOf(
                        WorkOrdersResultFragment.createInstance(WorkOrderStatus.Uncompleted.ordinal, WorkOrder.WO_PAGE_MY),
                        WorkOrdersResultFragment.createInstance(WorkOrderStatus.Completed.ordinal, WorkOrder.WO_PAGE_MY),
                        WorkOrdersResultFragment.createInstance(WorkOrderStatus.All.ordinal, WorkOrder.WO_PAGE_MY)),
                listOf(getString(R.string.label_un_completed),
                        getString(R.string.label_completed),
                        getString(R.string.label_show_all)))

        viewpager.currentItem = 0
        // With three pages a limit of 3 keeps every tab alive, so no list is rebuilt when
        // switching tabs.
        viewpager.offscreenPageLimit = 3
        tablayout.setupWithViewPager(viewpager)
    }
    
    override fun onBackPressed() {
        if (!isTaskRoot) {
            super.onBackPressed()
        } else {
            if (isBaskPressed) {
                super.onBackPressed()
            } else {
                Toast.makeText(this, R.string.message_press_back, Toast.LENGTH_SHORT).show()
                isBaskPressed = true
            }
        }
    }
    
    override fun onStop() {
        super.onStop()
        // Resetting here means that after leaving and returning, the next back press shows the
        // hint again.
        isBaskPressed = false
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                WorkOrderDetailActivity.ADD_WORK_ORDER -> {
                    // If the extra is missing, the description is formatted as null in the message
                    // rather than failing.
                    Snackbar.make(viewpager, getString(R.string.message_work_order_created, data?.getParcelableExtra<WorkOrder>(WorkOrderDetailActivity.WORK_ORDER)?.description), Snackbar.LENGTH_LONG).show()
                }
            }
        }
    }
    
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.refresh, menu)
        return true
    }
}
