/*
 * Maps each row of the NOTE table, keyed by NOT_UID, to a note whose text lives in NOT_DESCRIPTION
 * and whose workOrderId holds the MRQ_UID_ASSET_MAINT_REQUEST value.
 */
package com.raldanor.assetmanagement.model.db

import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteColumn
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteCreator
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteType

@StorIOSQLiteType(table = "NOTE")
class MaintenanceReqNote @StorIOSQLiteCreator constructor(@param:StorIOSQLiteColumn(name = "NOT_UID", key = true ) var id: Long,
                                                                      @param:StorIOSQLiteColumn(name = "MRQ_UID_ASSET_MAINT_REQUEST") var workOrderId: Long,
                                                                      @param:StorIOSQLiteColumn(name = "NOT_DESCRIPTION") var description: String
)
