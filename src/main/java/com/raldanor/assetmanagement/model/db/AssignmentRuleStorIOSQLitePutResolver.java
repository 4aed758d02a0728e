/*
 * Maps an AssignmentRule to the insert and update queries and the column values StorIO uses to
 * store it. The update query selects the row by ZAW_UID. StorIO's default put resolver uses that
 * clause to choose between updating an existing row and inserting a new one.
 */
package com.raldanor.assetmanagement.model.db;

import android.content.ContentValues;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class AssignmentRuleStorIOSQLitePutResolver extends DefaultPutResolver<AssignmentRule> {

    @Override
    public InsertQuery mapToInsertQuery(AssignmentRule rule) {
        // The insert carries no values of its own; they come from mapToContentValues.
        return InsertQuery.builder()
                .table(AssignmentRuleTable.NAME)
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(AssignmentRule rule) {
        // ZAW_UID is the primary key, so this where clause matches at most one row.
        return UpdateQuery.builder()
                .table(AssignmentRuleTable.NAME)
                .where(AssignmentRuleTable.ID_COLUMN + " = ?")
                .whereArgs(rule.getId())
                .build();
    }

    @Override
    public ContentValues mapToContentValues(AssignmentRule rule) {
        // Capacity 9 matches the nine columns put below, the same nine the get resolver reads.
        final ContentValues contentValues = new ContentValues(9);
        contentValues.put(AssignmentRuleTable.ID_COLUMN, rule.getId());
        contentValues.put(AssignmentRuleTable.MODIFY_DATE_COLUMN, rule.getModifyDate());
        contentValues.put(AssignmentRuleTable.ASSET_UID_COLUMN, rule.getAssetUid());
        contentValues.put(AssignmentRuleTable.WORK_CATEGORY_ID_COLUMN, rule.getWorkCategoryId());
        contentValues.put(AssignmentRuleTable.GROUP_ASSIGNEE_COLUMN, rule.getGroupAssignee());
        contentValues.put(AssignmentRuleTable.ZONE_ASSIGNEE_COLUMN, rule.getZoneAssignee());
        contentValues.put(AssignmentRuleTable.ASSET_ASSIGNEE_COLUMN, rule.getAssetAssignee());
        contentValues.put(AssignmentRuleTable.STAFF_ID_COLUMN, rule.getStaffId());
        contentValues.put(AssignmentRuleTable.RULE_LEVEL_COLUMN, rule.getRuleLevel());
        return contentValues;
    }
}
