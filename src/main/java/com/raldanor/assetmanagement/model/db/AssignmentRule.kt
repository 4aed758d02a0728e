/*
 * Maps each row of the ASSET_MRQ_ASSIGNMENT_VIEW view to an object that links an asset and a work
 * category to several staff ids and a rule level, keyed on ZAW_UID.
 */
package com.raldanor.assetmanagement.model.db

import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteColumn
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteCreator
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteType

@StorIOSQLiteType(table = "ASSET_MRQ_ASSIGNMENT_VIEW")
class AssignmentRule
/**
 * StorIO builds instances through this constructor. Each assignee column holds its own staff id,
 * so one rule can carry a group, a zone and an asset assignee alongside the resource staff id.
 */
@StorIOSQLiteCreator
constructor(
        @field:StorIOSQLiteColumn(name = "ZAW_UID", key = true)
        var id: Long,
        @field:StorIOSQLiteColumn(name = "ZAW_MODIFY_DATE")
        var modifyDate: Long,
        @field:StorIOSQLiteColumn(name = "AST_UID_ASSET")
        var assetUid: Long,
        @field:StorIOSQLiteColumn(name = "WCT_UID_WORK_CATEGORY")
        var workCategoryId: Long,
        @field:StorIOSQLiteColumn(name = "STF_UID_GROUP_ASSIGNEE")
        var groupAssignee: Long,
        @field:StorIOSQLiteColumn(name = "STF_UID_ZONE_ASSIGNEE")
        var zoneAssignee: Long,
        @field:StorIOSQLiteColumn(name = "STF_UID_ASSET_ASSIGNEE")
        var assetAssignee: Long,
        @field:StorIOSQLiteColumn(name = "STF_UID_RESOURCE")
        var staffId: Long,
        @field:StorIOSQLiteColumn(name = "ZAW_RULE_LEVEL")
        var ruleLevel: String
)
