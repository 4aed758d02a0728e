/*
 * Maps an Escalate to the rows StorIO writes. StorIO's default put uses the update query's where
 * clause on ESC_UID to find an existing row, updating it if one is found and inserting otherwise.
 * Both paths take their values from mapToContentValues.
 */
package com.raldanor.assetmanagement.model.db;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class EscalateStorIOSQLitePutResolver extends DefaultPutResolver<Escalate> {
    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull Escalate object) {
        // The insert names only the table; the column values, the id included, come from
        // mapToContentValues.
        return InsertQuery.builder()
                .table(EscalateTable.NAME)
                .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull Escalate object) {
        return UpdateQuery.builder()
                .table(EscalateTable.NAME)
                .where(EscalateTable.ID_COLUMN + " = ?")
                .whereArgs(object.getId())
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull Escalate object) {
        // Capacity 4 matches the four columns put below.
        ContentValues contentValues = new ContentValues(4);

        contentValues.put(EscalateTable.ID_COLUMN, object.getId());
        contentValues.put(EscalateTable.WORK_ORDER_ID_COLUMN, object.getWorkOrderId());
        contentValues.put(EscalateTable.ASSIGNED_RESOURCE_COLUMN, object.getAssignedResource());
        contentValues.put(EscalateTable.REASON_COLUMN, object.getReason());

        return contentValues;
    }
}
