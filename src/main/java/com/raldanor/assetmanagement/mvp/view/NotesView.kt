/*
 * Work order notes list view, adding deletion results and note-add error messages.
 */
package com.raldanor.assetmanagement.mvp.view

import com.raldanor.assetmanagement.model.db.WorkOrderNote

interface NotesView : SearchResultView<WorkOrderNote> {
    fun noteDeleted(status: Boolean, workOrderNote: WorkOrderNote)
    fun noteAddError(error: String)
}
