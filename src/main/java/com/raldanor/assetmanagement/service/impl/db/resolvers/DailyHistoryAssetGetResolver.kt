/*
 * Maps one joined cursor row into a daily history asset and its asset response. The asset is
 * rebuilt from the DH_-prefixed snapshot columns. The same Asset instance is wrapped by both the
 * DailyHistoryAsset and the AssetResponse, and it is paired with a category and a location read
 * from unprefixed columns of the same row. Each column name must exist in the query result.
 * Otherwise getColumnIndex returns -1 and the read fails.
 */
package com.raldanor.assetmanagement.service.impl.db.resolvers

import android.database.Cursor

import com.pushtorefresh.storio3.sqlite.StorIOSQLite
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver
import com.raldanor.assetmanagement.model.AssetResponse
import com.raldanor.assetmanagement.model.DailyHistoryAssetResponse
import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.model.db.AssetCategory
import com.raldanor.assetmanagement.model.db.DailyHistoryAsset
import com.raldanor.assetmanagement.model.db.Location

class DailyHistoryAssetGetResolver : DefaultGetResolver<DailyHistoryAssetResponse>() {
    override fun mapFromCursor(storIOSQLite: StorIOSQLite, cursor: Cursor): DailyHistoryAssetResponse {
        // On an Android SQLite cursor, a NULL column reads as 0 through getLong or getInt, and as
        // null through getString. A missing parent or zone therefore becomes id 0.
        val assetId = cursor.getLong(cursor.getColumnIndex("DH_AST_UID"))
        val assetCategoryId = cursor.getLong(cursor.getColumnIndex("DH_ASC_UID_ASSET_CATEGORY"))
        val fullDescription = cursor.getString(cursor.getColumnIndex("DH_AST_FULL_DESCRIPTION"))
        val locationId = cursor.getLong(cursor.getColumnIndex("DH_LOCATION_ID"))
        val locationType = cursor.getInt(cursor.getColumnIndex("DH_AST_LOCATION_TYPE"))
        val meterNumber = cursor.getString(cursor.getColumnIndex("DH_AST_METER_NUMBER"))
        val modelNumber = cursor.getString(cursor.getColumnIndex("DH_AST_MODEL_NUMBER"))
        val serialNumber = cursor.getString(cursor.getColumnIndex("DH_AST_SERIAL_NUMBER"))
        val assetGroupId = cursor.getLong(cursor.getColumnIndex("DH_AGL_UID_ASSET_GROUP"))
        val assetZoneId = cursor.getLong(cursor.getColumnIndex("DH_AZN_UID_ASSET_ZONE"))
        // The asset status comes from the DH_AZN_UID_ASSET_STATUS column and is stored as a raw
        // int, with no remapping.
        val assetStatus = cursor.getInt(cursor.getColumnIndex("DH_AZN_UID_ASSET_STATUS"))
        val modifyDate = cursor.getLong(cursor.getColumnIndex("DH_DH_AST_MODIFY_DATE"))
        val notes = cursor.getString(cursor.getColumnIndex("DH_AST_NOTES"))
        val locationDetail = cursor.getString(cursor.getColumnIndex("DH_AST_LOCATION_DETAIL"))
        val parentId = cursor.getLong(cursor.getColumnIndex("DH_AST_PARENT_UID"))

        val asset = Asset(
                id = assetId,
                category_id = assetCategoryId,
                description = fullDescription,
                locationId = locationId,
                locationType = locationType,
                meterNumber = meterNumber,
                modelNumber = modelNumber,
                serialNumber = serialNumber,
                assetGroupId = assetGroupId,
                assetZoneId = assetZoneId,
                status = assetStatus,
                modifyDate = modifyDate,
                notes = notes,
                locationDetails = locationDetail,
                parent = parentId
        )

        // The history record's own row id, _DH_AST_ID, is read separately from the asset id
        // DH_AST_UID. It is set after construction through apply.
        val dailyHistoryAsset = DailyHistoryAsset(asset).apply {
            id = cursor.getLong(cursor.getColumnIndex("_DH_AST_ID"))
        }

        // Category and location come from current columns rather than the DH_ snapshot. They can
        // differ from the ids stored in the snapshot asset.
        val category = AssetCategory(
                id = cursor.getLong(cursor.getColumnIndex("ASC_UID")),
                active = cursor.getInt(cursor.getColumnIndex("ASC_IS_ACTIVE")),
                description = cursor.getString(cursor.getColumnIndex("ASC_DESCRIPTION"))
        )

        // The location details column is read under the lowercase name location_details.
        val location = Location(
                id = cursor.getLong(cursor.getColumnIndex("CLM_UID")),
                description = cursor.getString(cursor.getColumnIndex("CLM_DESCRIPTION")),
                locationType = cursor.getInt(cursor.getColumnIndex("LOCATION_TYPE")),
                locationDetails = cursor.getString(cursor.getColumnIndex("location_details"))
        )

        val assetResponse = AssetResponse(asset, category, location)
        return DailyHistoryAssetResponse(dailyHistoryAsset, assetResponse)
    }
}
