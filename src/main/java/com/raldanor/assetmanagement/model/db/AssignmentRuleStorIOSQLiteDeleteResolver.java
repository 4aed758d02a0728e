/*
 * Builds the delete query for an AssignmentRule. It removes the row whose ZAW_UID primary key
 * equals the rule's id, so at most one row, with the id bound to the placeholder.
 */
package com.raldanor.assetmanagement.model.db;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class AssignmentRuleStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<AssignmentRule> {

    @Override
    public DeleteQuery mapToDeleteQuery(AssignmentRule rule) {
        return DeleteQuery.builder()
                .table(AssignmentRuleTable.NAME)
                .where(AssignmentRuleTable.ID_COLUMN + " = ?")
                .whereArgs(rule.getId())
                .build();
    }

}
