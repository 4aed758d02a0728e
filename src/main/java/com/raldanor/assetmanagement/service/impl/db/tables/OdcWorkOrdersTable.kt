/*
 * Maps work-order fields to ASSET_MAINT_REQUEST column names, with no CREATE statement;
 * WorkOrdersTable reuses MRQ_MODIFY_DATE, MRQ_REQUEST_DATE and MRQ_START_DATE for its own table.
 */
package com.raldanor.assetmanagement.service.impl.db.tables

object OdcWorkOrdersTable {
    const val TABLE = "ASSET_MAINT_REQUEST"
    const val COLUMN_ID = "MRQ_UID"
    const val COLUMN_WORK_CATEGORY_ID = "WCT_UID_WORK_CATEGORY"
    const val COLUMN_ASSET_ID = "AST_UID_ASSET"
    const val COLUMN_RESOURCE_ID = "STF_UID_ASSIGNED_RESOURCE"
    /**
     * Holds the requesting-user column, not the assigned resource, which is COLUMN_RESOURCE_ID.
     */
    const val COLUMN_PERFOMED_BY = "STF_UID_REQUESTING_USER"
    const val COLUMN_DESCRIPTION = "MRQ_DESCRIPTION"
    const val COLUMN_STATUS = "MRS_UID_REQUEST_STATUS"
    const val COLUMN_MODIFY_DATE = "MRQ_MODIFY_DATE"
    /**
     * Completion is read from MRQ_END_DATE.
     */
    const val COLUMN_COMPLETED_DATE = "MRQ_END_DATE"
    const val COLUMN_REQUEST_DATE = "MRQ_REQUEST_DATE"
    const val COLUMN_START_DATE = "MRQ_START_DATE"
}
