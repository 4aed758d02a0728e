/*
 * A row of the DH_WORK_ORDERS table mapped by StorIO, holding a copy of a work order's fields. The
 * secondary constructor takes a WorkOrder and passes its values, field for field, into the StorIO
 * creator constructor. This builds a history row from a work order in one call.
 */
package com.raldanor.assetmanagement.model.db

import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteColumn
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteCreator
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteType

/**
 * Entity which holds daily history work order data.
 */
@StorIOSQLiteType(table = "DH_WORK_ORDERS")
class DailyHistoryWorkOrder {
    /**
     * The table's own key, separate from workOrderId.
     */
    @StorIOSQLiteColumn(name = "_DH_WO_ID", key = true)
    var id: Long? = null

    /**
     * Not a key column, so nothing in this mapping stops several history rows from naming the same
     * work order.
     */
    @StorIOSQLiteColumn(name = "DH_WORK_ORDER_ID")
    var workOrderId: Long? = null

    @StorIOSQLiteColumn(name = "DH_WORK_CATEGORY_ID")
    var categoryId: Long = 0

    @StorIOSQLiteColumn(name = "DH_ASSET_ID")
    var assetId: Long = 0

    @StorIOSQLiteColumn(name = "DH_WORK_ORDERS_DESCRIPTION")
    var description: String = ""

    @StorIOSQLiteColumn(name = "DH_RESOURCE_ID")
    var assignedResourceId: Long = 0

    @StorIOSQLiteColumn(name = "DH_PERFORMED_BY")
    var perfomedBy: Long = 0

    /**
     * The date columns are Long values copied unchanged from the work order; this class does no
     * conversion on them.
     */
    @StorIOSQLiteColumn(name = "DH_COMPLETION_DATE")
    var workCompleted: Long = 0

    @StorIOSQLiteColumn(name = "DH_MRQ_REQUEST_DATE")
    var workRequested: Long = 0

    @StorIOSQLiteColumn(name = "DH_MRQ_MODIFY_DATE")
    var modifyDate: Long = 0

    @StorIOSQLiteColumn(name = "DH_COLUMN_STATUS")
    var status: Int = 0

    @StorIOSQLiteColumn(name = "DH_MRQ_START_DATE")
    var startDate: Long = 0

    /**
     * StorIO builds rows through this constructor. It assigns each parameter to the field of the
     * same name and adds no checks or defaults.
     */
    @StorIOSQLiteCreator
    constructor(id: Long?,
                workOrderId: Long?,
                categoryId: Long,
                assetId: Long,
                description: String,
                assignedResourceId: Long,
                perfomedBy: Long,
                workCompleted: Long,
                workRequested: Long,
                modifyDate: Long,
                status: Int,
                startDate: Long) {
        this.id = id
        this.workOrderId = workOrderId
        this.categoryId = categoryId
        this.assetId = assetId
        this.description = description
        this.assignedResourceId = assignedResourceId
        this.perfomedBy = perfomedBy
        this.workCompleted = workCompleted
        this.workRequested = workRequested
        this.modifyDate = modifyDate
        this.status = status
        this.startDate = startDate
    }

    /**
     * The source work order's id goes into workOrderId; id stays null so a new key is given on
     * insert.
     */
    constructor(workOrder: WorkOrder) : this(null, workOrder.id, workOrder.categoryId, workOrder.assetId,
            workOrder.description, workOrder.assignedResourceId, workOrder.perfomedBy, workOrder.workCompleted,
            workOrder.workRequested, workOrder.modifyDate, workOrder.status, workOrder.startDate)
}
