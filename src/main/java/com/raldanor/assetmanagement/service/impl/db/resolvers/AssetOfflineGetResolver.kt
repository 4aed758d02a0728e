/*
 * Builds an AssetOfflineResponse from one row of a joined query. The row's columns are read into
 * three objects: the offline transaction record, the asset and its location. Each column is looked
 * up by name, so every name listed here must appear in the query's result set.
 */
package com.raldanor.assetmanagement.service.impl.db.resolvers

import android.database.Cursor

import com.pushtorefresh.storio3.sqlite.StorIOSQLite
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver
import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.model.db.Location
import com.raldanor.assetmanagement.model.offline.AssetOffline
import com.raldanor.assetmanagement.model.offline.AssetOfflineResponse

class AssetOfflineGetResolver : DefaultGetResolver<AssetOfflineResponse>() {

    /**
     * Because this is a left join, missing location or offline columns come back as SQL NULL. A
     * NULL reads as 0 through getLong and getInt and as null through getString, so an asset
     * without a location gives a Location with id 0.
     */
    override fun mapFromCursor(storIOSQLite: StorIOSQLite, cursor: Cursor): AssetOfflineResponse
            = AssetOfflineResponse(
            AssetOffline (
        trID = cursor.getLong(cursor.getColumnIndex("AST_TR_UID_OFFLINE")),
        asset_uid = cursor.getLong(cursor.getColumnIndex("AST_UID_OFFLINE")),
        type = cursor.getInt(cursor.getColumnIndex("AST_TYPE")),
        status = cursor.getInt(cursor.getColumnIndex("AST_TR_STATUS")),
        guid = cursor.getString(cursor.getColumnIndex("AST_TR_GUID_OFFLINE"))
    ),Asset(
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
                notes = cursor.getString(cursor.getColumnIndex("AST_NOTES")),
                parent = cursor.getLong(cursor.getColumnIndex("AST_PARENT_UID")),
                locationDetails = cursor.getString(cursor.getColumnIndex("AST_LOCATION_DETAIL"))
            ), Location (
        id = cursor.getLong(cursor.getColumnIndex("CLM_UID")),
        description = cursor.getString(cursor.getColumnIndex("CLM_DESCRIPTION")),
        locationType = cursor.getInt(cursor.getColumnIndex("LOCATION_TYPE")),
        locationDetails = cursor.getString(cursor.getColumnIndex("location_details"))
    )
    )

}
