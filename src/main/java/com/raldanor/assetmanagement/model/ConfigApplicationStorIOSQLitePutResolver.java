/*
 * Describes how a ConfigApplication is written to CONFIG_APPLICATION. StorIO's DefaultPutResolver
 * first looks for a row that matches the update query's CAP_UID filter. It then runs an update
 * with the content values if such a row exists, or an insert otherwise.
 */
package com.raldanor.assetmanagement.model;

import android.content.ContentValues;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class ConfigApplicationStorIOSQLitePutResolver extends DefaultPutResolver<ConfigApplication> {

    @Override
    public InsertQuery mapToInsertQuery(ConfigApplication entry) {
        // No where clause is needed: the uid travels inside the content values, so the insert
        // writes the caller's key.
        return InsertQuery.builder()
                .table(ConfigApplicationTable.NAME)
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(ConfigApplication entity) {
        // This where clause also decides insert versus update, so it must select by the same key
        // that mapToContentValues writes.
        return UpdateQuery.builder()
                .table(ConfigApplicationTable.NAME)
                .where(ConfigApplicationTable.UID_COLUMN + " = ?")
                .whereArgs(entity.getUid())
                .build();
    }

    @Override
    public ContentValues mapToContentValues(ConfigApplication entry) {
        // Capacity 4 matches the four columns put below.
        ContentValues contentValues = new ContentValues(4);
        contentValues.put(ConfigApplicationTable.UID_COLUMN, entry.getUid());
        contentValues.put(ConfigApplicationTable.NAME_COLUMN, entry.getName());
        contentValues.put(ConfigApplicationTable.DATA_TYPE_COLUMN, entry.getDataType());
        contentValues.put(ConfigApplicationTable.VALUE_COLUMN, entry.getValue());
        return contentValues;
    }

}
