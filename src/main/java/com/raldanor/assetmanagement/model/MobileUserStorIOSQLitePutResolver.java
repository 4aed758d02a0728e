/*
 * Describes how a MobileUser is written to STAFF_RESOURCE_MLKP. StorIO's DefaultPutResolver
 * queries with the update query's STF_UID filter, then updates the matching row or inserts a new
 * one when none matches.
 */
package com.raldanor.assetmanagement.model;

import android.content.ContentValues;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class MobileUserStorIOSQLitePutResolver extends DefaultPutResolver<MobileUser> {

    @Override
    public InsertQuery mapToInsertQuery(MobileUser user) {
        return InsertQuery.builder()
                .table(MobileUserTable.NAME)
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(MobileUser user) {
        // Besides the update itself, this filter decides whether the put becomes an update or an
        // insert.
        return UpdateQuery.builder()
                .table(MobileUserTable.NAME)
                .where(MobileUserTable.ID_COLUMN + " = ?")
                .whereArgs(user.getId())
                .build();
    }

    @Override
    public ContentValues mapToContentValues(MobileUser user) {
        // The id is put even when null; inserting NULL into the INTEGER PRIMARY KEY STF_UID lets
        // SQLite assign the next rowid.
        ContentValues contentValues = new ContentValues(4);
        contentValues.put(MobileUserTable.ID_COLUMN, user.getId());
        contentValues.put(MobileUserTable.DESCRIPTION_COLUMN, user.getDescription());
        contentValues.put(MobileUserTable.USERNAME_COLUMN, user.getUsername());
        contentValues.put(MobileUserTable.IS_ACTIVE_COLUMN, user.isActive());
        return contentValues;
    }

}
