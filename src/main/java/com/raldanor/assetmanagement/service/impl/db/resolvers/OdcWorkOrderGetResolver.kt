/*
 * Reads an OdcWorkOrder through the generated cursor mapping. It then rewrites the raw isComplete
 * code into one of two WorkOrderStatus ordinals, so callers only ever see Completed or
 * Uncompleted.
 */
package com.raldanor.assetmanagement.service.impl.db.resolvers

import android.database.Cursor

import com.pushtorefresh.storio3.sqlite.StorIOSQLite
import com.raldanor.assetmanagement.model.db.OdcWorkOrder
import com.raldanor.assetmanagement.model.db.OdcWorkOrderStorIOSQLiteGetResolver
import com.raldanor.assetmanagement.utils.WorkOrderStatus

class OdcWorkOrderGetResolver : OdcWorkOrderStorIOSQLiteGetResolver() {
    override fun mapFromCursor(storIOSQLite: StorIOSQLite, cursor: Cursor): OdcWorkOrder {
        // Core mapping
        val workOrder = super.mapFromCursor(storIOSQLite, cursor)
        // Modify "Complete" status: raw values 0, 1, 4 and 5 count as uncompleted.
        workOrder.apply {
            val status = isComplete
            // The status list is closed. A raw 2 becomes Completed, and so does any other value
            // outside the four listed codes, such as 3, 6 or -1.
            isComplete =
                if (status != 0 && status != 1 && status != 4 && status != 5)
                    WorkOrderStatus.Completed.ordinal
                else
                    WorkOrderStatus.Uncompleted.ordinal
        }
        return workOrder
    }
}
