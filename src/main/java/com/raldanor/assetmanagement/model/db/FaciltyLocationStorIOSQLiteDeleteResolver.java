/*
 * Builds the delete for a FaciltyLocation, which removes the FACILITY row whose FAC_UID matches
 * the object's id. The id is bound to the ? placeholder rather than written into the SQL.
 */
package com.raldanor.assetmanagement.model.db;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class FaciltyLocationStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<FaciltyLocation> {
    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull FaciltyLocation object) {
        return DeleteQuery.builder()
                .table(FaciltyLocationTable.NAME)
                .where(FaciltyLocationTable.ID_COLUMN + " = ?")
                .whereArgs(object.getId())
                .build();
    }
}
