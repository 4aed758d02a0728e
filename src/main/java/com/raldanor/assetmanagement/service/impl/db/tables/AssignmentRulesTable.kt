/*
 * Keeps the column names of the assignment view as constants. They cover the rule uid, level and
 * modify date, the asset and work category it covers, and staff uids for the resource and the
 * asset, group and zone assignees.
 */
package com.raldanor.assetmanagement.service.impl.db.tables

object AssignmentRulesTable {
    const val TABLE = "ASSET_MRQ_ASSIGNMENT_VIEW"
    const val UID = "ZAW_UID"
    const val STAFF_UID = "STF_UID_RESOURCE"
    const val RULE_LEVEL = "ZAW_RULE_LEVEL"
    const val MODIFY_DATE = "ZAW_MODIFY_DATE"
    const val ASSET_UID = "AST_UID_ASSET"
    const val WORK_CATEGORY_UID = "WCT_UID_WORK_CATEGORY"
    const val ASSET_ASSIGNEE_UID = "STF_UID_ASSET_ASSIGNEE"
    const val GROUP_ASSIGNEE_UID = "STF_UID_GROUP_ASSIGNEE"
    const val ZONE_ASSIGNEE_UID = "STF_UID_ZONE_ASSIGNEE"
}
