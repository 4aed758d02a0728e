/*
 * Builds the StorIO delete for an Escalate, which removes the escalation row whose ESC_UID equals
 * the object's id. The id is bound as an argument to the ? placeholder rather than written into
 * the SQL.
 */
package com.raldanor.assetmanagement.model.db;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class EscalateStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<Escalate> {
    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull Escalate object) {
        return DeleteQuery.builder()
                .table(EscalateTable.NAME)
                .where(EscalateTable.ID_COLUMN + " = ?")
                .whereArgs(object.getId())
                .build();
    }
}
