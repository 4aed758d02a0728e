/*
 * Bundles the put, get and delete resolvers for AssignmentRule into one type mapping that StorIO
 * uses for every operation on that type.
 */
package com.raldanor.assetmanagement.model.db;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class AssignmentRuleSQLiteTypeMapping extends SQLiteTypeMapping<AssignmentRule> {
    public AssignmentRuleSQLiteTypeMapping() {
        super(
                new AssignmentRuleStorIOSQLitePutResolver(),
                new AssignmentRuleStorIOSQLiteGetResolver(),
                new AssignmentRuleStorIOSQLiteDeleteResolver()
        );
    }
}
