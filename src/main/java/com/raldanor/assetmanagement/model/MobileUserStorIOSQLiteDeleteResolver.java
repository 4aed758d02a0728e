/*
 * Builds the delete for a MobileUser: the STAFF_RESOURCE_MLKP row whose STF_UID equals the user's
 * id, at most one row since that column is the primary key.
 */
package com.raldanor.assetmanagement.model;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class MobileUserStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<MobileUser> {

    @Override
    public DeleteQuery mapToDeleteQuery(MobileUser mobileUser) {
        return DeleteQuery.builder()
                .table(MobileUserTable.NAME)
                .where(MobileUserTable.ID_COLUMN + " = ?")
                .whereArgs(mobileUser.getId())
                .build();
    }
}
