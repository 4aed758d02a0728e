/*
 * Maps one TOP_LOCATIONS cursor row to a TopLocation by reading four columns by name.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class TopLocationStorIOSQLiteGetResolver extends DefaultGetResolver<TopLocation> {

    @NonNull
    @Override
    public TopLocation mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {

        final long location = cursor.getLong(cursor.getColumnIndex(TopLocationTable.LOCATION_COLUMN));
        final int locationType = cursor.getInt(cursor.getColumnIndex(TopLocationTable.LOCATIONTYPE_COLUMN));
        final int clicks = cursor.getInt(cursor.getColumnIndex(TopLocationTable.CLICKS_COLUMN));
        final long userId = cursor.getLong(cursor.getColumnIndex(TopLocationTable.USER_ID_COLUMN));

        // Arguments follow the TopLocation constructor's order: location, location type, clicks,
        // user. None of these reads checks for NULL.
        return new TopLocation(location, locationType, clicks, userId);
    }
}
