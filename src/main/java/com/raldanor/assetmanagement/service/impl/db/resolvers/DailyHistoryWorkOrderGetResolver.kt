/*
 * Maps one joined cursor row into a daily history work order plus a full work order response. The
 * work order is built from DH_-prefixed snapshot columns, and the same WorkOrder instance goes
 * into both results. The work category, staff resource, asset, location and asset category are
 * read from unprefixed columns of the same row. Every named column must be in the query result,
 * because getColumnIndex returns -1 for a missing one and the read then fails.
 */
package com.raldanor.assetmanagement.service.impl.db.resolvers

import android.database.Cursor

import com.pushtorefresh.storio3.sqlite.StorIOSQLite
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver
import com.raldanor.assetmanagement.model.DailyHistoryWorkOrderResponse
import com.raldanor.assetmanagement.model.MobileUser
import com.raldanor.assetmanagement.model.WorkOrderResponse
import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.model.db.AssetCategory
import com.raldanor.assetmanagement.model.db.DailyHistoryWorkOrder
import com.raldanor.assetmanagement.model.db.Location
import com.raldanor.assetmanagement.model.db.WorkCategory
import com.raldanor.assetmanagement.model.db.WorkOrder

class DailyHistoryWorkOrderGetResolver : DefaultGetResolver<DailyHistoryWorkOrderResponse>() {
    override fun mapFromCursor(storIOSQLite: StorIOSQLite, cursor: Cursor): DailyHistoryWorkOrderResponse {
        // isComplete is copied straight from DH_COLUMN_STATUS, unlike OdcWorkOrderGetResolver,
        // which collapses raw codes to two values. NULL long columns such as completion date read
        // as 0.
        val workOrder = WorkOrder(
                id = cursor.getLong(cursor.getColumnIndex("DH_WORK_ORDER_ID")),
                workCategoryId = cursor.getLong(cursor.getColumnIndex("DH_WORK_CATEGORY_ID")),
                assetId = cursor.getLong(cursor.getColumnIndex("DH_ASSET_ID")),
                description = cursor.getString(cursor.getColumnIndex("DH_WORK_ORDERS_DESCRIPTION")),
                resourceId = cursor.getLong(cursor.getColumnIndex("DH_RESOURCE_ID")),
                modifyDate = cursor.getLong(cursor.getColumnIndex("DH_MRQ_MODIFY_DATE")),
                isComplete = cursor.getInt(cursor.getColumnIndex("DH_COLUMN_STATUS")),
                performedBy = cursor.getLong(cursor.getColumnIndex("DH_PERFORMED_BY")),
                completionDate = cursor.getLong(cursor.getColumnIndex("DH_COMPLETION_DATE")),
                requestDate = cursor.getLong(cursor.getColumnIndex("DH_MRQ_REQUEST_DATE")),
                startDate = cursor.getLong(cursor.getColumnIndex("DH_MRQ_START_DATE")))

        val dailyHistoryWorkOrder = DailyHistoryWorkOrder(workOrder)

        // The category id reuses DH_WORK_CATEGORY_ID, so it always equals
        // workOrder.workCategoryId. Only active and description come from the WCT_ columns.
        val category = WorkCategory(
                id = cursor.getLong(cursor.getColumnIndex("DH_WORK_CATEGORY_ID")),
                active = cursor.getInt(cursor.getColumnIndex("WCT_IS_ACTIVE")),
                description = cursor.getString(cursor.getColumnIndex("WCT_DESCRIPTION"))
        )

        // The staff row maps STF_CODE to description and STF_DESCRIPTION to username. Anyone
        // displaying these fields should expect that mapping.
        val resource = MobileUser(
                id = cursor.getLong(cursor.getColumnIndex("STF_UID")),
                description = cursor.getString(cursor.getColumnIndex("STF_CODE")),
                username = cursor.getString(cursor.getColumnIndex("STF_DESCRIPTION")),
                isActive = cursor.getInt(cursor.getColumnIndex("STF_IS_ACTIVE")))

        // This asset comes from current AST_ columns, not a snapshot. Notes and parent are not
        // read, so they keep whatever values the Asset constructor gives them by default.
        val asset = Asset(
                id = cursor.getLong(cursor.getColumnIndex("AST_UID")),
                category_id = cursor.getLong(cursor.getColumnIndex("ASC_UID_ASSET_CATEGORY")),
                description = cursor.getString(cursor.getColumnIndex("AST_FULL_DESCRIPTION")),
                locationId = cursor.getLong(cursor.getColumnIndex("LOCATION_ID")),
                locationType = cursor.getInt(cursor.getColumnIndex("AST_LOCATION_TYPE")),
                meterNumber = cursor.getString(cursor.getColumnIndex("AST_METER_NUMBER")),
                modelNumber = cursor.getString(cursor.getColumnIndex("AST_MODEL_NUMBER")),
                serialNumber = cursor.getString(cursor.getColumnIndex("AST_SERIAL_NUMBER")),
                assetGroupId = cursor.getLong(cursor.getColumnIndex("AGL_UID_ASSET_GROUP")),
                assetZoneId = cursor.getLong(cursor.getColumnIndex("AZN_UID_ASSET_ZONE")),
                status = cursor.getInt(cursor.getColumnIndex("AZN_UID_ASSET_STATUS")),
                modifyDate = cursor.getLong(cursor.getColumnIndex("AST_MODIFY_DATE")),
                locationDetails = cursor.getString(cursor.getColumnIndex("AST_LOCATION_DETAIL"))
        )

        // Unlike the daily history asset mapping, no location details are read here.
        val location = Location(
                id = cursor.getLong(cursor.getColumnIndex("CLM_UID")),
                description = cursor.getString(cursor.getColumnIndex("CLM_DESCRIPTION")),
                locationType = cursor.getInt(cursor.getColumnIndex("LOCATION_TYPE"))
        )

        // This description alone is coerced from null to an empty string. The other getString
        // reads in this method can still yield null.
        val assetCategory = AssetCategory(
                id = cursor.getLong(cursor.getColumnIndex("ASC_UID")),
                active = cursor.getInt(cursor.getColumnIndex("ASC_IS_ACTIVE")),
                description = cursor.getString(cursor.getColumnIndex("ASC_DESCRIPTION")) ?: ""
        )

        // WorkOrderResponse receives its parts positionally. Changing the order here must match
        // its constructor.
        val workOrderResponse = WorkOrderResponse(workOrder, asset, assetCategory, location, category, resource)

        return DailyHistoryWorkOrderResponse(dailyHistoryWorkOrder, workOrderResponse)
    }
}
