/*
 * Maps one row of a join between offline work-order transactions and work orders into a
 * WorkOrderOfflineResponse. The response pairs the transaction record, including its escalation
 * note, with the work order. Both objects are built positionally, so each argument list must track
 * its constructor.
 */
package com.raldanor.assetmanagement.service.impl.db.resolvers

import android.database.Cursor
import com.pushtorefresh.storio3.sqlite.StorIOSQLite
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver
import com.raldanor.assetmanagement.model.db.WorkOrder
import com.raldanor.assetmanagement.model.offline.WorkOrderOffline
import com.raldanor.assetmanagement.model.offline.WorkOrderOfflineResponse

class WorkOrderOfflineResponseGetResolver : DefaultGetResolver<WorkOrderOfflineResponse>() {

    override fun mapFromCursor(
        storIOSQLite: StorIOSQLite,
        cursor: Cursor
    ): WorkOrderOfflineResponse {
        // WorkOrderOffline takes the GUID second and the offline uid third, so this order must
        // follow that constructor rather than the column order.
        val workOrderOffline = WorkOrderOffline(
            cursor.getLong(cursor.getColumnIndex("WO_TR_UID_OFFLINE")),
            cursor.getString(cursor.getColumnIndex("WO_UID_OFFLINE_GUID")),
            cursor.getLong(cursor.getColumnIndex("WO_UID_OFFLINE")),
            cursor.getInt(cursor.getColumnIndex("WO_TYPE")),
            cursor.getInt(cursor.getColumnIndex("WO_TR_STATUS")),
            cursor.getString(cursor.getColumnIndex("WO_ESCALATE_NOTE"))
        )

        // The id is read by name from _id here, whereas WorkOrderResponseGetResolver reads it by
        // position. The remaining ten arguments match that resolver, so a change to the WorkOrder
        // constructor needs both updated.
        val workOrder = WorkOrder(
            cursor.getLong(cursor.getColumnIndex("_id")),
            cursor.getLong(cursor.getColumnIndex("work_category_id")),
            cursor.getLong(cursor.getColumnIndex("asset_id")),
            cursor.getString(cursor.getColumnIndex("work_orders_description")),
            cursor.getLong(cursor.getColumnIndex("resource_id")),
            cursor.getLong(cursor.getColumnIndex("MRQ_MODIFY_DATE")),
            cursor.getInt(cursor.getColumnIndex("COLUMN_STATUS")),
            cursor.getLong(cursor.getColumnIndex("perfomed_by")),
            cursor.getLong(cursor.getColumnIndex("COMPLETION_DATE")),
            cursor.getLong(cursor.getColumnIndex("MRQ_REQUEST_DATE")),
            cursor.getLong(cursor.getColumnIndex("MRQ_START_DATE"))
        )

        return WorkOrderOfflineResponse(workOrderOffline, workOrder)
    }
}
