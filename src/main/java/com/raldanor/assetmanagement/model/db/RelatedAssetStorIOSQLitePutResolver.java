/*
 * Supplies StorIO's put queries and values for a RelatedAsset. DefaultPutResolver first runs the
 * update query. If that affects no row, it runs the insert query. Both use the ContentValues built
 * here.
 */
package com.raldanor.assetmanagement.model.db;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

@SuppressWarnings("Convert2Diamond")
public class RelatedAssetStorIOSQLitePutResolver extends DefaultPutResolver<RelatedAsset> {
    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull RelatedAsset relatedAsset) {
        // Only the table is set here, because the columns and values come from mapToContentValues.
        return InsertQuery.builder()
                .table(RelatedAssetTable.NAME)
                .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull RelatedAsset relatedAsset) {
        // Matches on ASR_UID, the primary key, so an update touches at most one row.
        return UpdateQuery.builder()
                .table(RelatedAssetTable.NAME)
                .where(RelatedAssetTable.UID_COLUMN + " = ?")
                .whereArgs(relatedAsset.getUid())
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull RelatedAsset relatedAsset) {
        // The capacity of 6 equals the number of columns put below. The uid is included, so a row
        // inserted after a missed update keeps the object's key.
        final ContentValues contentValues = new ContentValues(6);
        contentValues.put(RelatedAssetTable.UID_COLUMN, relatedAsset.getUid());
        contentValues.put(RelatedAssetTable.PARENT_COLUMN, relatedAsset.getParent());
        contentValues.put(RelatedAssetTable.CHILD_COLUMN, relatedAsset.getChild());
        contentValues.put(RelatedAssetTable.START_DATE_COLUMN, relatedAsset.getStartDate());
        contentValues.put(RelatedAssetTable.END_DATE_COLUMN, relatedAsset.getEndDate());
        contentValues.put(RelatedAssetTable.MODIFY_DATE_COLUMN, relatedAsset.getModifyDate());

        return contentValues;
    }
}
