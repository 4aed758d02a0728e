/*
 * Builds the delete for a ConfigApplication: the CONFIG_APPLICATION row whose CAP_UID equals the
 * object's uid. Since that column is the primary key, this is at most one row, and a uid with no
 * row deletes nothing.
 */
package com.raldanor.assetmanagement.model;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class ConfigApplicationStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<ConfigApplication> {

    @Override
    public DeleteQuery mapToDeleteQuery(ConfigApplication userRole) {
        return DeleteQuery.builder()
                .table(ConfigApplicationTable.NAME)
                .where(ConfigApplicationTable.UID_COLUMN + " = ?")
                .whereArgs(userRole.getUid())
                .build();

    }

}
