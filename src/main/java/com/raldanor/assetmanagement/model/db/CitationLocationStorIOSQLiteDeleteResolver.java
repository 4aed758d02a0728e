/*
 * Builds the delete query for a CitationLocation, removing the row whose CLM_UID primary key
 * equals the location's id. The id is bound to the placeholder, and at most one row matches.
 */
package com.raldanor.assetmanagement.model.db;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class CitationLocationStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<CitationLocation> {

    @Override
    public DeleteQuery mapToDeleteQuery(CitationLocation location) {
        return DeleteQuery.builder()
                .table(CitationLocationTable.NAME)
                .where(CitationLocationTable.ID_COLUMN + " = ?")
                .whereArgs(location.getId())
                .build();
    }

}
