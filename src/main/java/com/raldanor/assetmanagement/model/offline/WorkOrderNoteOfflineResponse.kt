/*
 * Pairs a work order note transaction row with the WorkOrderNote it concerns.
 */
package com.raldanor.assetmanagement.model.offline

import com.raldanor.assetmanagement.model.db.WorkOrderNote

class WorkOrderNoteOfflineResponse(var transaction: WorkOrderNoteOffline,
                                   var note: WorkOrderNote)
