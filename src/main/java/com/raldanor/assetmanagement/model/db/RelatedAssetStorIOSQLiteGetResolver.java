/*
 * Maps one ASSET_REL cursor row to a RelatedAsset, finding each column by name through
 * RelatedAssetTable.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class RelatedAssetStorIOSQLiteGetResolver extends DefaultGetResolver<RelatedAsset> {
    @NonNull
    @Override
    public RelatedAsset mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {

        // The uid, end date and modify date are read only after an isNull check, so a NULL column
        // becomes a Java null rather than a number. The parent, child and start date are read
        // without that check.
        Long uid = !cursor.isNull(cursor.getColumnIndex(RelatedAssetTable.UID_COLUMN)) ?
                cursor.getLong(cursor.getColumnIndex(RelatedAssetTable.UID_COLUMN)) : null;
        long parent = cursor.getLong(cursor.getColumnIndex(RelatedAssetTable.PARENT_COLUMN));
        long child = cursor.getLong(cursor.getColumnIndex(RelatedAssetTable.CHILD_COLUMN));
        long startDate = cursor.getLong(cursor.getColumnIndex(RelatedAssetTable.START_DATE_COLUMN));
        Long endDate = !cursor.isNull(cursor.getColumnIndex(RelatedAssetTable.END_DATE_COLUMN)) ?
                cursor.getLong(cursor.getColumnIndex(RelatedAssetTable.END_DATE_COLUMN)) : null;
        Long modifyDate = !cursor.isNull(cursor.getColumnIndex(RelatedAssetTable.MODIFY_DATE_COLUMN)) ?
                cursor.getLong(cursor.getColumnIndex(RelatedAssetTable.MODIFY_DATE_COLUMN)) : null;


        // Arguments must follow the RelatedAsset constructor's order: uid, parent, child, start
        // date, end date, modify date.
        return new RelatedAsset(uid, parent, child, startDate, endDate, modifyDate);
    }
}
