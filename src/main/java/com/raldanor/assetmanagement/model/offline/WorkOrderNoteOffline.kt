/*
 * Maps one row of WORK_ORDERS_NOTE_OFFLINE: a pending transaction on a work order note, identified
 * by the note's id and an optional guid, with type and status codes.
 */
package com.raldanor.assetmanagement.model.offline

import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteColumn
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteCreator
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteType

@StorIOSQLiteType(table = "WORK_ORDERS_NOTE_OFFLINE")
class WorkOrderNoteOffline {

    @StorIOSQLiteColumn(name = "WO_NOTE_TR_UID_OFFLINE", key = true)
    var trID: Long? = null
    @StorIOSQLiteColumn(name = "WO_NOTE_UID_OFFLINE")
    var workOrderNoteId: Long = 0
    @StorIOSQLiteColumn(name = "WO_NOTE_UID_OFFLINE_GUID")
    var guid: String? = null
    @StorIOSQLiteColumn(name = "WO_TYPE")
    var type: Int = 0
    @StorIOSQLiteColumn(name = "WO_NOTE_TR_STATUS")
    var status: Int = 0

    constructor()

    constructor(noteID: Long, type: Int, status: Int, guid: String?) : this() {
        this.workOrderNoteId = noteID
        this.type = type
        this.status = status
        this.guid = guid
    }

    /**
     * StorIO's generated code calls this constructor when reading rows. It reorders its arguments
     * into the four-argument constructor, so guid may stay null, and then sets the nullable key.
     */
    @StorIOSQLiteCreator
    constructor(trID: Long?, workOrderNoteId: Long, guid: String?, type: Int, status: Int) :
            this(workOrderNoteId, type, status, guid) {
        this.trID = trID
    }

    override fun toString(): String {
        return "WorkOrderNoteOffline(trID=$trID, workOrderNoteId=$workOrderNoteId, guid=$guid, type=$type, status=$status)"
    }
}
