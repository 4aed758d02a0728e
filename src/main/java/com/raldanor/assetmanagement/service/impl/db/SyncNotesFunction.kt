/*
 * Callable function value that passes a list of work order notes straight to the given sync
 * manager's syncNotes.
 */
package com.raldanor.assetmanagement.service.impl.db

import com.raldanor.assetmanagement.model.db.WorkOrderNote
import com.raldanor.assetmanagement.service.ISyncManager

private class SyncNotesFunction(private val manager: ISyncManager) : (List<WorkOrderNote>) -> Unit {
    override fun invoke(notes: List<WorkOrderNote>) = manager.syncNotes(notes)
}
