/*
 * Maps one row of WORK_ORDERS_OFFLINE: a pending transaction on a work order, with type and status
 * codes, an optional guid and an optional text note. New entries use the five-argument
 * constructor, which leaves trID null. StorIO's generated code rebuilds rows through the creator,
 * which passes the same values through that constructor and then sets trID.
 */
package com.raldanor.assetmanagement.model.offline

import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteColumn
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteCreator
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteType

@StorIOSQLiteType(table = "WORK_ORDERS_OFFLINE")
class WorkOrderOffline {

    @StorIOSQLiteColumn(name = "WO_TR_UID_OFFLINE", key = true)
    var trID: Long? = null
    @StorIOSQLiteColumn(name = "WO_UID_OFFLINE_GUID")
    var guid: String? = null
    @StorIOSQLiteColumn(name = "WO_UID_OFFLINE")
    var workOrderId: Long = 0
    @StorIOSQLiteColumn(name = "WO_TYPE")
    var type: Int = 0
    @StorIOSQLiteColumn(name = "WO_TR_STATUS")
    var status: Int = 0
    @StorIOSQLiteColumn(name = "WO_ESCALATE_NOTE")
    var note: String? = null // Escalation note

    constructor()

    constructor(woId: Long, type: Int, status: Int, note: String?, guid: String?) : this() {
        this.workOrderId = woId
        this.type = type
        this.status = status
        this.note = note
        this.guid = guid
    }

    /**
     * Unlike the key column, guid and note may be null here and are stored as given.
     */
    @StorIOSQLiteCreator
    constructor(trID: Long?, guid: String?, workOrderId: Long, type: Int, status: Int, note: String?) :
            this(workOrderId, type, status, note, guid) {
        this.trID = trID
    }

    override fun toString(): String {
        return "WorkOrderOffline(trID=$trID, guid=$guid, workOrderId=$workOrderId, type=$type, status=$status, note=$note)"
    }
}
