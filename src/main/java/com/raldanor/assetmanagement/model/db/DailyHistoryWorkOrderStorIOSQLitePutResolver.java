/*
 * Maps a DailyHistoryWorkOrder to DH_WORK_ORDERS for StorIO puts. Insert names only the table,
 * update selects by _DH_WO_ID, and mapToContentValues gives the twelve column values for either
 * path. The column names are literals that must match the get and delete resolvers.
 */
package com.raldanor.assetmanagement.model.db;

import android.content.ContentValues;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class DailyHistoryWorkOrderStorIOSQLitePutResolver extends DefaultPutResolver<DailyHistoryWorkOrder> {

    @Override
    public InsertQuery mapToInsertQuery(DailyHistoryWorkOrder object) {
        // Only the table is set; the inserted values come from mapToContentValues.
        return InsertQuery.builder()
                .table("DH_WORK_ORDERS")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(DailyHistoryWorkOrder object) {
        // Updates the row whose _DH_WO_ID equals the object's id.
        return UpdateQuery.builder()
                .table("DH_WORK_ORDERS")
                .where("_DH_WO_ID = ?")
                .whereArgs(object.getId())
                .build();
    }

    @Override
    public ContentValues mapToContentValues(DailyHistoryWorkOrder object) {
        // Capacity 12 matches the twelve put calls below and the twelve fields read back by the
        // get resolver.
        ContentValues contentValues = new ContentValues(12);
        // A null id is written as NULL; the get resolver reads a NULL here back as null.
        contentValues.put("_DH_WO_ID", object.getId());
        contentValues.put("DH_WORK_ORDER_ID", object.getWorkOrderId());
        contentValues.put("DH_WORK_CATEGORY_ID", object.getCategoryId());
        contentValues.put("DH_ASSET_ID", object.getAssetId());
        contentValues.put("DH_WORK_ORDERS_DESCRIPTION", object.getDescription());
        contentValues.put("DH_RESOURCE_ID", object.getAssignedResourceId());
        contentValues.put("DH_PERFORMED_BY", object.getPerfomedBy());
        contentValues.put("DH_COMPLETION_DATE", object.getWorkCompleted());
        contentValues.put("DH_MRQ_REQUEST_DATE", object.getWorkRequested());
        // Start date is put before modify date here but read after status in the get resolver;
        // ContentValues matches by column name, so the order has no effect.
        contentValues.put("DH_MRQ_START_DATE", object.getStartDate());
        contentValues.put("DH_MRQ_MODIFY_DATE", object.getModifyDate());
        contentValues.put("DH_COLUMN_STATUS", object.getStatus());
        return contentValues;
    }
}
