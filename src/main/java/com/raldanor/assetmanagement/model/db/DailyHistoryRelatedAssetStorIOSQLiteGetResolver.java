/*
 * Reads the current cursor row of DH_ASSET_REL into a DailyHistoryRelatedAsset, which links a
 * parent id to a child id over a start date and an optional end date.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.Cursor;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class DailyHistoryRelatedAssetStorIOSQLiteGetResolver extends DefaultGetResolver<DailyHistoryRelatedAsset> {
    @Override
    public DailyHistoryRelatedAsset mapFromCursor(StorIOSQLite storIOSQLite,
                                                  Cursor cursor) {
        // The key is kept null when the column is NULL, matching what the put resolver writes for
        // a new row.
        Long uid = cursor.isNull(cursor.getColumnIndex(DailyHistoryRelatedAssetTable.UID_COLUMN)) ?
                null : cursor.getLong(cursor.getColumnIndex(DailyHistoryRelatedAssetTable.UID_COLUMN));

        // Parent, child and start date are read as primitives without a null check, so a NULL
        // stored there cannot come back as null.
        long parent = cursor.getLong(cursor.getColumnIndex(DailyHistoryRelatedAssetTable.PARENT_COLUMN));

        long child = cursor.getLong(cursor.getColumnIndex(DailyHistoryRelatedAssetTable.CHILD_COLUMN));

        long startDate = cursor.getLong(cursor.getColumnIndex(DailyHistoryRelatedAssetTable.START_DATE_COLUMN));

        // End and modify dates are nullable; a NULL end date stays null here instead of being read
        // as a number.
        Long endDate = cursor.isNull(cursor.getColumnIndex(DailyHistoryRelatedAssetTable.END_DATE_COLUMN)) ?
                null : cursor.getLong(cursor.getColumnIndex(DailyHistoryRelatedAssetTable.END_DATE_COLUMN));

        Long modifyDate = cursor.isNull(cursor.getColumnIndex(DailyHistoryRelatedAssetTable.MODIFY_DATE_COLUMN)) ?
                null : cursor.getLong(cursor.getColumnIndex(DailyHistoryRelatedAssetTable.MODIFY_DATE_COLUMN));

        // Positional arguments: parent and child are both longs, so swapping them would compile
        // but reverse the link.
        return new DailyHistoryRelatedAsset(uid, parent, child, startDate, endDate, modifyDate);
    }
}
