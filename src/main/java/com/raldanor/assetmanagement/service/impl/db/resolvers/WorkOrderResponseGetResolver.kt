/*
 * Maps one row of a wide join into a WorkOrderResponse that bundles the work order with its asset,
 * asset category, location, work category and assigned staff member. The work order is built
 * positionally, so its argument order must follow the WorkOrder constructor; it shares that
 * mapping with WorkOrderOfflineResponseGetResolver. The other five objects are filled by column
 * name, so the query must keep those names stable. No value is null-checked except
 * ASC_DESCRIPTION, which becomes an empty string.
 */
package com.raldanor.assetmanagement.service.impl.db.resolvers

import android.database.Cursor
import com.pushtorefresh.storio3.sqlite.StorIOSQLite
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver
import com.raldanor.assetmanagement.model.MobileUser
import com.raldanor.assetmanagement.model.WorkOrderResponse
import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.model.db.AssetCategory
import com.raldanor.assetmanagement.model.db.Location
import com.raldanor.assetmanagement.model.db.WorkCategory
import com.raldanor.assetmanagement.model.db.WorkOrder

/**
 * The Asset built here sets modifyDate from AST_MODIFY_DATE but leaves notes and parent to the
 * Asset constructor defaults, unlike RelatedAssetResponseGetResolver. Asset status is read from
 * AZN_UID_ASSET_STATUS. MobileUser takes its description from STF_CODE and its username from
 * STF_DESCRIPTION, so screens showing either field get those columns. The STF_* columns are read
 * by name like the rest, so only the work order id depends on select-list position.
 */
class WorkOrderResponseGetResolver : DefaultGetResolver<WorkOrderResponse>() {
    /**
     * The work order id is read by position because the join yields more than one column with
     * the same name, so getColumnIndex could resolve to the wrong table's column; the select list
     * order must stay fixed.
     */
    override fun mapFromCursor(storIOSQLite: StorIOSQLite, cursor: Cursor): WorkOrderResponse =
        WorkOrderResponse(
                WorkOrder(
                    // work order id is read by position: first column of the join
                    cursor.getLong(0),
                    cursor.getLong(cursor.getColumnIndex("work_category_id")),
                    cursor.getLong(cursor.getColumnIndex("asset_id")),
                    cursor.getString(cursor.getColumnIndex("work_orders_description")),
                    cursor.getLong(cursor.getColumnIndex("resource_id")),
                    cursor.getLong(cursor.getColumnIndex("MRQ_MODIFY_DATE")),
                    cursor.getInt(cursor.getColumnIndex("COLUMN_STATUS")),
                    cursor.getLong(cursor.getColumnIndex("perfomed_by")),
                    cursor.getLong(cursor.getColumnIndex("COMPLETION_DATE")),
                    cursor.getLong(cursor.getColumnIndex("MRQ_REQUEST_DATE")),
                    cursor.getLong(cursor.getColumnIndex("MRQ_START_DATE"))
                ),
                Asset(
                    id = cursor.getLong(cursor.getColumnIndex("AST_UID")),
                    category_id = cursor.getLong(cursor.getColumnIndex("ASC_UID_ASSET_CATEGORY")),
                    description = cursor.getString(cursor.getColumnIndex("AST_FULL_DESCRIPTION")),
                    locationId =cursor.getLong( cursor.getColumnIndex("LOCATION_ID")),
                    locationType = cursor.getInt(cursor.getColumnIndex("AST_LOCATION_TYPE")),
                    meterNumber = cursor.getString(cursor.getColumnIndex("AST_METER_NUMBER")),
                    modelNumber = cursor.getString(cursor.getColumnIndex("AST_MODEL_NUMBER")),
                    serialNumber = cursor.getString(cursor.getColumnIndex("AST_SERIAL_NUMBER")),
                    assetGroupId = cursor.getLong(cursor.getColumnIndex("AGL_UID_ASSET_GROUP")),
                    assetZoneId = cursor.getLong(cursor.getColumnIndex("AZN_UID_ASSET_ZONE")),
                    status = cursor.getInt(cursor.getColumnIndex("AZN_UID_ASSET_STATUS")),
                    modifyDate = cursor.getLong(cursor.getColumnIndex("AST_MODIFY_DATE")),
                    locationDetails = cursor.getString(cursor.getColumnIndex("AST_LOCATION_DETAIL"))
                ),
                AssetCategory(
                    id = cursor.getLong(cursor.getColumnIndex("ASC_UID")),
                    active = cursor.getInt(cursor.getColumnIndex("ASC_IS_ACTIVE")),
                    description = cursor.getString(cursor.getColumnIndex("ASC_DESCRIPTION")) ?: ""
                ),
                Location(
                    id = cursor.getLong(cursor.getColumnIndex("CLM_UID")),
                    description = cursor.getString(cursor.getColumnIndex("CLM_DESCRIPTION")),
                    locationType = cursor.getInt(cursor.getColumnIndex("LOCATION_TYPE"))
                ),
                WorkCategory(
                    cursor.getLong(cursor.getColumnIndex("WCT_UID")),
                    cursor.getInt(cursor.getColumnIndex("WCT_IS_ACTIVE")),
                    cursor.getString(cursor.getColumnIndex("WCT_DESCRIPTION"))
                ),
                MobileUser(
                    id = cursor.getLong(cursor.getColumnIndex("STF_UID")),
                    description = cursor.getString(cursor.getColumnIndex("STF_CODE")),
                    username = cursor.getString(cursor.getColumnIndex("STF_DESCRIPTION")),
                    isActive = cursor.getInt(cursor.getColumnIndex("STF_IS_ACTIVE"))
                )
            )
}
