package com.raldanor.assetmanagement.model.db

import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteColumn
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteCreator
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteType

/**
 * An escalation of a work order to another resource, with its reason; table escalation.
 */
@StorIOSQLiteType(table = "escalation")
class Escalate @StorIOSQLiteCreator constructor(
        @field:StorIOSQLiteColumn(name = "ESC_UID", key = true) var id: Long?,
        @field:StorIOSQLiteColumn(name = "ESC_WORK_ORDER") var workOrderId: Long?,
        @field:StorIOSQLiteColumn(name = "ESC_ASSIGNED_RES") var assignedResource: Long,
        @field:StorIOSQLiteColumn(name = "ESC_REASON") var reason: String)
