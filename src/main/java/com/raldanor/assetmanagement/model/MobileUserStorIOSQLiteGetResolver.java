/*
 * Turns one STAFF_RESOURCE_MLKP cursor row into a MobileUser, reading the id, the two text columns
 * and the active value by column name.
 */
package com.raldanor.assetmanagement.model;

import android.database.Cursor;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class MobileUserStorIOSQLiteGetResolver extends DefaultGetResolver<MobileUser> {

    @Override
    public MobileUser mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
        // The id is nullable: a NULL STF_UID becomes a null Long rather than whatever getLong
        // returns for NULL. Only the id gets this check.
        Long id = !cursor.isNull(cursor.getColumnIndex(MobileUserTable.ID_COLUMN))
                ? cursor.getLong(cursor.getColumnIndex(MobileUserTable.ID_COLUMN))
                : null;
        String description = cursor.getString(cursor.getColumnIndex(MobileUserTable.DESCRIPTION_COLUMN));
        String username = cursor.getString(cursor.getColumnIndex(MobileUserTable.USERNAME_COLUMN));
        // The active value is passed on as the raw stored integer, with no conversion to a boolean
        // here.
        int isActive = cursor.getInt(cursor.getColumnIndex(MobileUserTable.IS_ACTIVE_COLUMN));
        return new MobileUser(id, description, username, isActive);
    }
}
