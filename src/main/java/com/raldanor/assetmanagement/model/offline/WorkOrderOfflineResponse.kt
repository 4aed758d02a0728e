/*
 * Pairs a work order transaction row with the WorkOrder it concerns.
 */
package com.raldanor.assetmanagement.model.offline

import com.raldanor.assetmanagement.model.db.WorkOrder

class WorkOrderOfflineResponse(var transaction: WorkOrderOffline,
                               var workOrder: WorkOrder)
