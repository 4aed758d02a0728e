/*
 * Turns one joined note row into a WorkOrderNote. Optional ids are filled only when their columns
 * hold a value, and missing text defaults to an empty string.
 */
package com.raldanor.assetmanagement.service.impl.db.resolvers

import android.database.Cursor
import com.pushtorefresh.storio3.sqlite.StorIOSQLite
import com.raldanor.assetmanagement.model.db.WorkOrderNote
import com.raldanor.assetmanagement.model.db.WorkOrderNoteStorIOSQLiteGetResolver

class OdcWorkOrderNotesGetResolver : WorkOrderNoteStorIOSQLiteGetResolver() {
    override fun mapFromCursor(storIOSQLite: StorIOSQLite, cursor: Cursor): WorkOrderNote {
        val workOrderNote = WorkOrderNote()
        // When NOT_UID is null, the id keeps whatever value WorkOrderNote() starts with.
        if (!cursor.isNull(cursor.getColumnIndex("NOT_UID")))
            workOrderNote.id = cursor.getLong(cursor.getColumnIndex("NOT_UID"))
        workOrderNote.workOrderId =
            cursor.getLong(cursor.getColumnIndex("MRQ_UID_ASSET_MAINT_REQUEST"))
        workOrderNote.description =
            cursor.getString(cursor.getColumnIndex("NOT_DESCRIPTION")) ?: ""
        // Same rule as the id: a null DOC_UID_DOCUMENT leaves attachment at its default instead of
        // being read as a number.
        if (!cursor.isNull(cursor.getColumnIndex("DOC_UID_DOCUMENT")))
            workOrderNote.attachment =
                cursor.getLong(cursor.getColumnIndex("DOC_UID_DOCUMENT"))

        workOrderNote.modifyDate =
            cursor.getLong(cursor.getColumnIndex("NOT_MODIFY_DATE"))
        // the note type comes from the joined NOTE_TYPE_MLKP ("Photo" for photo notes); the note
        // is dated by its modify date, as the API converter does
        workOrderNote.type = cursor.getString(cursor.getColumnIndex("NTL_DESCRIPTION")) ?: ""
        // This must stay after modifyDate is assigned, because it copies that field instead of
        // reading the cursor again.
        workOrderNote.timeStampUnix = workOrderNote.modifyDate
        return workOrderNote
    }
}
