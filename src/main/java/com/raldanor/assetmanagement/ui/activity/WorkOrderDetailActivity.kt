package com.raldanor.assetmanagement.ui.activity

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.model.MobileUser
import com.raldanor.assetmanagement.model.WorkOrderResponse
import com.raldanor.assetmanagement.model.db.Escalate
import com.raldanor.assetmanagement.ui.activity.base.BaseActivity
import com.raldanor.assetmanagement.ui.activity.base.DrawerActivity
import com.raldanor.assetmanagement.ui.adapter.BaseViewPagerAdapter
import com.raldanor.assetmanagement.ui.dialog.EscalateDialog
import com.raldanor.assetmanagement.ui.fragments.WorkOrderDetailsFragment
import com.raldanor.assetmanagement.ui.fragments.WorkOrderNotesFragment
import com.raldanor.assetmanagement.ui.fragments.WorkOrderPhotosFragment
import com.raldanor.assetmanagement.utils.DialogResult
import com.raldanor.assetmanagement.utils.Item

import kotlinx.android.synthetic.main.activity_viewpager.*

/**
 * One work order in three tabs: details, notes and photos; its menu edits or escalates it.
 */
class WorkOrderDetailActivity : DrawerActivity(), Item<List<MobileUser>> {
  companion object {

    val WORK_ORDER = "work_order"
    val WORK_ORDER_CATEGORY = "work_order_category"
    val WORK_ORDER_USER = "work_order_user"
    val ADD_WORK_ORDER = 10
    val EDIT_WORK_ORDER = 11
  }

  // The intent must carry WORK_ORDER; the !! throws on first use if it is missing.
  val workOrderResponse by lazy { intent.getParcelableExtra<WorkOrderResponse>(WORK_ORDER)!! }

  /**
   * Set by the daily history and pending records screens: the order shown is a recorded copy, so
   * it is not edited or escalated from here.
   */
  val isRecord by lazy { intent.getBooleanExtra(WorkOrderDetailsFragment.MODIFY_DATE, false) }

  // Users without a name are left out, as the escalation dialog sorts them by name.
  val users: List<MobileUser> by lazy {
    databaseManager.getListOfUsers().filter {
      null != it.username
    }
  }

  // Lazy because getString needs the activity's context, which is not attached when the instance
  // is constructed.
  val titleList by lazy {
    listOf(
      getString(R.string.title_details),
      getString(R.string.title_work_order_notes),
      getString(R.string.title_work_order_photos)
    )
  }

  // Page order must match titleList: details, notes, photos. These need no context, so they are
  // built at construction.
  val pages: List<Fragment> = listOf(
    WorkOrderDetailsFragment(),
    WorkOrderNotesFragment(),
    WorkOrderPhotosFragment()
  )

  // Gives the same named-users list that the escalation dialog receives.
  override fun getItem(): List<MobileUser> = users

  override fun getActivityLayout(): Int = R.layout.activity_viewpager

  override val activityTitleString: String get() {
    return workOrderResponse.workOrder.description
  }

  // No title resource; the title comes from activityTitleString, the order's description.
  override fun getActivityTitleResId(): Int = -1

  override fun getSelectedItemId(): Int {
    // A missing or zero FROM_ACTIVITY extra falls back to my work orders.
    return if (intent.getIntExtra(BaseActivity.FROM_ACTIVITY, 0) != 0) {
      intent.getIntExtra(BaseActivity.FROM_ACTIVITY, R.id.menu_orders)
    } else R.id.menu_orders
  }

  override fun isBackButtonEnabled(): Boolean = true

  override fun initActivity() {
    super.initActivity()
    viewpager.adapter = BaseViewPagerAdapter(supportFragmentManager, pages, titleList)
    // Three pages with a limit of 3 keeps every fragment alive, so the details fragment is found
    // by index from the menu.
    viewpager.offscreenPageLimit = 3

    tablayout.setupWithViewPager(viewpager)
    initTabs()
  }

  private fun initTabs() {
    for (index in titleList.indices) {
      // Inflated without a parent, so the tab that hosts it supplies the layout params.
      val header = LayoutInflater.from(this).inflate(R.layout.tab_indicator, null, false)

      tablayout.getTabAt(index)?.customView = header

      // the details tab never shows a counter
      if (index == 0)
        header.findViewById<TextView>(R.id.indicator)?.visibility = View.GONE

      // Counters start hidden and hold the tab's index until setTabIndex is called with a count
      // and visible true.
      setTabIndex(index, index, false, header)
    }
  }

  /**
   * Shows the count of notes (tab 1) or photos (tab 2) beside the tab title.
   */
  fun setTabIndex(position: Int, count: Int, visible: Boolean, tab: View = tablayout.getTabAt(position)?.customView!!) {
    tab.let {
      val indicator = it.findViewById<TextView>(R.id.indicator)
      val title = it.findViewById<TextView>(R.id.tab)

      // INVISIBLE, not GONE, so a hidden counter still takes its space and the title stays in
      // place.
      if (visible) indicator.visibility = View.VISIBLE
      else indicator.visibility = View.INVISIBLE
      title.text = titleList[position]
      indicator.text = count.toString()
    }
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    if (!isRecord) menuInflater.inflate(R.menu.work_order_detail, menu)
    return super.onCreateOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem?): Boolean {
    // The details fragment is the first page, so index 0.
    when (item?.itemId) {
      R.id.menu_edit_work_order ->
        (supportFragmentManager.fragments[0] as WorkOrderDetailsFragment).editWorkOrder()
      R.id.menu_escalate -> escalate(supportFragmentManager.fragments[0] as WorkOrderDetailsFragment)
      else ->
        return super.onOptionsItemSelected(item)
    }
    return true
  }

  private fun escalate(details: WorkOrderDetailsFragment) {
    // The fragment reads the same WORK_ORDER extra object, so edits made there show here too.
    EscalateDialog.createDialogInstance(workOrderResponse.workOrder.description, users, object : DialogResult<Escalate> {
      override fun onDialogResult(res: Escalate) {
        // The dialog knows only the user and the reason; the server call needs the order's id.
        res.workOrderId = workOrderResponse.workOrder.id
        details.addEscalation(res)
      }
    }).show(supportFragmentManager, "ESCALATE")
  }
}
