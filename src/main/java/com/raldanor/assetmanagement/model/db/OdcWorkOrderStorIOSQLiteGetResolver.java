/*
 * Builds an OdcWorkOrder from the current ASSET_MAINT_REQUEST cursor row. Each column is found by
 * name through OdcWorkOrderTable's constants, so the query may select columns in any order. A
 * column missing from the result makes getColumnIndex return -1, and the read at that index then
 * fails.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class OdcWorkOrderStorIOSQLiteGetResolver extends DefaultGetResolver<OdcWorkOrder> {
    @NonNull
    @Override
    public OdcWorkOrder mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        final long id = cursor.getLong(cursor.getColumnIndex(OdcWorkOrderTable.ID_COLUMN));
        final long categoryId = cursor.getLong(cursor.getColumnIndex(OdcWorkOrderTable.CATEGORY_ID_COLUMN));
        final long assetId = cursor.getLong(cursor.getColumnIndex(OdcWorkOrderTable.ASSET_ID_COLUMN));
        // Description is the only text column. None of these reads checks isNull, so a NULL column
        // yields whatever the cursor returns for it, never a Java null.
        final String description = cursor.getString(cursor.getColumnIndex(OdcWorkOrderTable.DESCRIPTION_COLUMN));
        final long assignedResourceId = cursor.getLong(cursor.getColumnIndex(OdcWorkOrderTable.ASSIGNED_RESOURCE_ID_COLUMN));
        // This value comes from the STF_UID_REQUESTING_USER column, as PERFOMED_BY_COLUMN defines.
        final long perfomedBy = cursor.getLong(cursor.getColumnIndex(OdcWorkOrderTable.PERFOMED_BY_COLUMN));
        final long startDate = cursor.getLong(cursor.getColumnIndex(OdcWorkOrderTable.START_DATE_COLUMN));
        final long requestDate = cursor.getLong(cursor.getColumnIndex(OdcWorkOrderTable.REQUEST_DATE_COLUMN));
        final long modifyDate = cursor.getLong(cursor.getColumnIndex(OdcWorkOrderTable.MODIFY_DATE_COLUMN));
        // The IS_COMPLETE_COLUMN value, stored in MRS_UID_REQUEST_STATUS, is read as an int and
        // passed on unchanged.
        final int isComplete = cursor.getInt(cursor.getColumnIndex(OdcWorkOrderTable.IS_COMPLETE_COLUMN));
        final long completedDate = cursor.getLong(cursor.getColumnIndex(OdcWorkOrderTable.COMPLETED_DATE_COLUMN));

        // Arguments must follow the OdcWorkOrder constructor's order. Most are long, so swapping
        // two still compiles.
        return new OdcWorkOrder(id, categoryId, assetId, description, assignedResourceId, perfomedBy,
                startDate, requestDate, modifyDate, isComplete, completedDate);
    }
}
