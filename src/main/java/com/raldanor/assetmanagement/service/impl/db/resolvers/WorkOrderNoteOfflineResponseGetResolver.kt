/*
 * Maps one row of a join between offline note transactions and notes into a
 * WorkOrderNoteOfflineResponse. The response pairs the transaction record with its note.
 */
package com.raldanor.assetmanagement.service.impl.db.resolvers

import android.database.Cursor
import com.pushtorefresh.storio3.sqlite.StorIOSQLite
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver
import com.raldanor.assetmanagement.model.db.WorkOrderNote
import com.raldanor.assetmanagement.model.offline.WorkOrderNoteOffline
import com.raldanor.assetmanagement.model.offline.WorkOrderNoteOfflineResponse

class WorkOrderNoteOfflineResponseGetResolver : DefaultGetResolver<WorkOrderNoteOfflineResponse>() {

    override fun mapFromCursor(
        storIOSQLite: StorIOSQLite,
        cursor: Cursor
    ): WorkOrderNoteOfflineResponse {
        // The arguments are positional, so their order must follow the WorkOrderNoteOffline
        // constructor: transaction uid, offline uid, GUID, type, then status.
        val workOrderOffline = WorkOrderNoteOffline(
            cursor.getLong(cursor.getColumnIndex("WO_NOTE_TR_UID_OFFLINE")),
            cursor.getLong(cursor.getColumnIndex("WO_NOTE_UID_OFFLINE")),
            cursor.getString(cursor.getColumnIndex("WO_NOTE_UID_OFFLINE_GUID")),
            cursor.getInt(cursor.getColumnIndex("WO_TYPE")),
            cursor.getInt(cursor.getColumnIndex("WO_NOTE_TR_STATUS"))
        )
        // terminal_id, operator_id and time_stamp fill constructor positions by order.
        // NOT_DESCRIPTION is passed as returned, with no empty-string fallback unlike
        // OdcWorkOrderNotesGetResolver.
        val workOrderNote = WorkOrderNote(
            cursor.getLong(cursor.getColumnIndex("NOT_UID")),
            cursor.getLong(cursor.getColumnIndex("MRQ_UID_ASSET_MAINT_REQUEST")),
            cursor.getLong(cursor.getColumnIndex("terminal_id")),
            cursor.getLong(cursor.getColumnIndex("operator_id")),
            cursor.getLong(cursor.getColumnIndex("time_stamp")),
            cursor.getString(cursor.getColumnIndex("NOT_DESCRIPTION"))
        ).apply {
            // attachPath is set in apply, after construction. It takes the string in the
            // attachment column, not the numeric DOC_UID_DOCUMENT that
            // OdcWorkOrderNotesGetResolver reads.
            attachPath = cursor.getString(cursor.getColumnIndex("attachment"))
        }

        return WorkOrderNoteOfflineResponse(workOrderOffline, workOrderNote)
    }
}
