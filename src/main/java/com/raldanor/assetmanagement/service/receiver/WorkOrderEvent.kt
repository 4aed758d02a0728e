/*
 * Keeps the WorkOrder from each received broadcast in workOrder, then runs the callback given at
 * construction, which can read it there.
 */
package com.raldanor.assetmanagement.service.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.raldanor.assetmanagement.model.db.WorkOrder
import com.raldanor.assetmanagement.ui.activity.WorkOrderDetailActivity
import com.raldanor.assetmanagement.utils.VoidAction

class WorkOrderEvent(val action: VoidAction): BroadcastReceiver() {

    var workOrder: WorkOrder? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        // Set first so the callback reads this broadcast's order; a null intent or absent extra
        // overwrites any earlier value with null.
        workOrder = intent?.getParcelableExtra(WorkOrderDetailActivity.WORK_ORDER)

        action.action()
    }

    companion object{
        const val WORK_ORDER_EVENT = "work_order_event"
    }
}
