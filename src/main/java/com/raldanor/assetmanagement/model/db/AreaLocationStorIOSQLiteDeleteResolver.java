/*
 * Turns an AreaLocation into a delete query on the area table that removes only the row whose id
 * column matches the object's id.
 */
package com.raldanor.assetmanagement.model.db;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class AreaLocationStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<AreaLocation> {
    @Override
    public DeleteQuery mapToDeleteQuery(AreaLocation areaLocation) {
        // The id is bound to the single placeholder, so an object with id 5 deletes just the row
        // where ARE_UID is 5; the other fields play no part.
        return DeleteQuery.builder()
                .table(AreaLocationTable.NAME)
                .where(AreaLocationTable.ID_COLUMN + " = ?")
                .whereArgs(areaLocation.getId())
                .build();
    }
}
