/*
 * Log payload pairing a WorkOrderNote object with a nullable guid string.
 */
package com.raldanor.assetmanagement.logging

import com.raldanor.assetmanagement.model.db.WorkOrderNote

class DeleteWorkOrderNoteLogMessage(val workOrderNote : WorkOrderNote, val guid : String?)
