/*
 * Maps one row of a join across related assets, assets, asset categories and locations into a
 * RelatedAssetResponse. Every nested object is built from columns looked up by name, so the query
 * must expose each one under exactly these names, including the unprefixed LOCATION_ID and
 * LOCATION_TYPE. The four objects are independent of each other and come from the same row.
 */
package com.raldanor.assetmanagement.service.impl.db.resolvers

import android.database.Cursor
import com.pushtorefresh.storio3.sqlite.StorIOSQLite
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver
import com.raldanor.assetmanagement.model.RelatedAssetResponse
import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.model.db.AssetCategory
import com.raldanor.assetmanagement.model.db.Location
import com.raldanor.assetmanagement.model.db.RelatedAsset

/**
 * StorIO calls mapFromCursor once for each row, with the cursor already positioned on that row.
 * The class keeps no state between rows.
 */
class RelatedAssetResponseGetResolver : DefaultGetResolver<RelatedAssetResponse>() {
    /**
     * This is built as one expression, and only ASC_DESCRIPTION falls back to an empty string;
     * every other string passes through as the cursor returns it. This Asset sets notes and parent
     * (from AST_PARENT_UID) but not modifyDate, while WorkOrderResponseGetResolver does the
     * reverse. Fields that are not passed keep the Asset constructor defaults, so a change there
     * affects both resolvers differently.
     */
    override fun mapFromCursor(storIOSQLite: StorIOSQLite, cursor: Cursor): RelatedAssetResponse = RelatedAssetResponse(
                RelatedAsset(
                    uid = cursor.getLong(cursor.getColumnIndex("ASR_UID")),
                    parent = cursor.getLong(cursor.getColumnIndex("AST_UID_PARENT_ASSET")),
                    child = cursor.getLong(cursor.getColumnIndex("AST_UID_CHILD_ASSET")),
                    startDate = cursor.getLong(cursor.getColumnIndex("ASR_START_DATE")),
                    endDate = cursor.getLong(cursor.getColumnIndex("ASR_END_DATE")),
                    modifyDate = cursor.getLong(cursor.getColumnIndex("ASR_MODIFY_DATE"))
                ),
                Asset(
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
                    notes = cursor.getString(cursor.getColumnIndex("AST_NOTES")),
                    locationDetails = cursor.getString(cursor.getColumnIndex("AST_LOCATION_DETAIL")),
                    parent = cursor.getLong(cursor.getColumnIndex("AST_PARENT_UID"))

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
                )
            )
}
