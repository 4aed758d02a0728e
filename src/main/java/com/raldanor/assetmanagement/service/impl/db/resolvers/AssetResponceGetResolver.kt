/*
 * Builds an AssetResponse from one joined row made of asset, asset category and location columns.
 * Unlike the offline resolver, it reads no transaction columns. Every column is looked up by name,
 * so the query feeding this resolver must select all of them.
 */
package com.raldanor.assetmanagement.service.impl.db.resolvers

import android.database.Cursor

import com.pushtorefresh.storio3.sqlite.StorIOSQLite
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver
import com.raldanor.assetmanagement.model.AssetResponse
import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.model.db.AssetCategory
import com.raldanor.assetmanagement.model.db.Location

class AssetResponceGetResolver : DefaultGetResolver<AssetResponse>() {

    /**
     * The asset's locationDetails comes from AST_LOCATION_DETAIL and the location's from
     * location_details, so the two values can differ.
     */
    override fun mapFromCursor(storIOSQLite: StorIOSQLite, cursor: Cursor): AssetResponse
            = AssetResponse (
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
                modifyDate = cursor.getLong(cursor.getColumnIndex("AST_MODIFY_DATE")),
                locationDetails = cursor.getString(cursor.getColumnIndex("AST_LOCATION_DETAIL")),
                notes = cursor.getString(cursor.getColumnIndex("AST_NOTES")),
                parent = cursor.getLong(cursor.getColumnIndex("AST_PARENT_UID"))
        ),
            AssetCategory(
                    id = cursor.getLong(cursor.getColumnIndex("ASC_UID")),
                    active = cursor.getInt(cursor.getColumnIndex("ASC_IS_ACTIVE")),
                    description = cursor.getString(cursor.getColumnIndex("ASC_DESCRIPTION"))
            ), Location(
        id = cursor.getLong(cursor.getColumnIndex("CLM_UID")),
        description = cursor.getString(cursor.getColumnIndex("CLM_DESCRIPTION")),
        locationType = cursor.getInt(cursor.getColumnIndex("LOCATION_TYPE")),
        locationDetails = cursor.getString(cursor.getColumnIndex("location_details"))
    )
    )

}
