/*
 * Rebuilds an AssignmentRule from one cursor row, reading nine columns by name from
 * AssignmentRuleTable and passing them in a fixed order to the constructor.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.Cursor;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class AssignmentRuleStorIOSQLiteGetResolver extends DefaultGetResolver<AssignmentRule> {

    @Override
    public AssignmentRule mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
        // Columns are found by name, so their order in the query does not matter, but each must be
        // present, since getColumnIndex gives -1 for an absent one.
        final long id = cursor.getLong(cursor.getColumnIndex(AssignmentRuleTable.ID_COLUMN));
        final long modifyDateUnix = cursor.getLong(cursor.getColumnIndex(AssignmentRuleTable.MODIFY_DATE_COLUMN));
        final long assetUid = cursor.getLong(cursor.getColumnIndex(AssignmentRuleTable.ASSET_UID_COLUMN));
        final long workCategoryId = cursor.getLong(cursor.getColumnIndex(AssignmentRuleTable.WORK_CATEGORY_ID_COLUMN));
        final long groupAssignee = cursor.getLong(cursor.getColumnIndex(AssignmentRuleTable.GROUP_ASSIGNEE_COLUMN));
        final long zoneAssignee = cursor.getLong(cursor.getColumnIndex(AssignmentRuleTable.ZONE_ASSIGNEE_COLUMN));
        final long assetAssignee = cursor.getLong(cursor.getColumnIndex(AssignmentRuleTable.ASSET_ASSIGNEE_COLUMN));
        final long staffId = cursor.getLong(cursor.getColumnIndex(AssignmentRuleTable.STAFF_ID_COLUMN));
        // The text of the rule-level column goes into ruleDescription as the constructor's ninth
        // argument; the put resolver writes getRuleLevel back to this column.
        final String ruleDescription = cursor.getString(cursor.getColumnIndex(AssignmentRuleTable.RULE_LEVEL_COLUMN));
        // Eight longs precede the string, so keep this order in step with the constructor.
        return new AssignmentRule(
                id,
                modifyDateUnix,
                assetUid,
                workCategoryId,
                groupAssignee,
                zoneAssignee,
                assetAssignee,
                staffId,
                ruleDescription);
    }
}
