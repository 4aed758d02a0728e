/*
 * Reads the current cursor row of DH_WORK_ORDERS into a DailyHistoryWorkOrder. Columns are looked
 * up by literal names, which must match those written by the put resolver. Only the id and work
 * order id are nullable; the rest become primitives or a String.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.Cursor;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class DailyHistoryWorkOrderStorIOSQLiteGetResolver extends DefaultGetResolver<DailyHistoryWorkOrder> {
    @Override
    public DailyHistoryWorkOrder mapFromCursor(StorIOSQLite storIOSQLite,
                                               Cursor cursor) {
        // The key stays null when the column is NULL, as it would be for a row whose key was never
        // set.
        Long id = cursor.isNull(cursor.getColumnIndex("_DH_WO_ID")) ?
                null : cursor.getLong(cursor.getColumnIndex("_DH_WO_ID"));

        // The work order id gets the same null check, so an unset reference stays null rather than
        // becoming a number.
        Long workOrderId = cursor.isNull(cursor.getColumnIndex("DH_WORK_ORDER_ID")) ?
                null : cursor.getLong(cursor.getColumnIndex("DH_WORK_ORDER_ID"));

        // This and the following long reads have no null check, so a NULL in these columns cannot
        // come back as null.
        long categoryId = cursor.getLong(cursor.getColumnIndex("DH_WORK_CATEGORY_ID"));

        long assetId = cursor.getLong(cursor.getColumnIndex("DH_ASSET_ID"));

        String description = cursor.getString(cursor.getColumnIndex("DH_WORK_ORDERS_DESCRIPTION"));

        long assignedResourceId = cursor.getLong(cursor.getColumnIndex("DH_RESOURCE_ID"));

        long performedBy = cursor.getLong(cursor.getColumnIndex("DH_PERFORMED_BY"));

        // Completion date is read from DH_COMPLETION_DATE and request date from
        // DH_MRQ_REQUEST_DATE; both are stored as longs.
        long workCompleted = cursor.getLong(cursor.getColumnIndex("DH_COMPLETION_DATE"));
        long workRequested = cursor.getLong(cursor.getColumnIndex("DH_MRQ_REQUEST_DATE"));

        long modifyDate = cursor.getLong(cursor.getColumnIndex("DH_MRQ_MODIFY_DATE"));

        // Status is read as an int, so only values within int range round-trip intact.
        int status = cursor.getInt(cursor.getColumnIndex("DH_COLUMN_STATUS"));

        long startDate = cursor.getLong(cursor.getColumnIndex("DH_MRQ_START_DATE"));

        // Positional arguments with many adjacent longs: the order here must follow the
        // DailyHistoryWorkOrder constructor exactly, since a swap would still compile.
        return new DailyHistoryWorkOrder(id, workOrderId, categoryId, assetId, description, assignedResourceId,
                                         performedBy, workCompleted, workRequested, modifyDate, status, startDate);
    }
}
