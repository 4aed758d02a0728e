package com.raldanor.assetmanagement.service.impl.db.resolvers

import android.database.Cursor

import com.pushtorefresh.storio3.sqlite.StorIOSQLite
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver
import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.model.db.LocationType

/**
 * Maps a row of the ODC asset query into an Asset, deriving location and active status from
 * several columns.
 */
class OdcAssetsGetResolver : DefaultGetResolver<Asset>() {
    override fun mapFromCursor(storIOSQLite: StorIOSQLite, cursor: Cursor): Asset {
        val (locationType, locationId) = getLocationTypeAndId(cursor)
        // Active (1) when no deactivation date is set, otherwise 0
        val status = if (cursor.isNull(cursor.getColumnIndex("AST_DATE_DEACTIVATED"))) 1 else 0
        return Asset(
            id = cursor.getLong(cursor.getColumnIndex("AST_UID")),
            category_id = cursor.getLong(cursor.getColumnIndex("ASC_UID_ASSET_CATEGORY")),
            description = cursor.getString(cursor.getColumnIndex("AST_FULL_DESCRIPTION")),
            locationId = locationId,
            locationType = locationType,
            meterNumber = cursor.getString(cursor.getColumnIndex("AST_METER_NUMBER")),
            modelNumber = "",
            serialNumber = cursor.getString(cursor.getColumnIndex("AST_SERIAL_NUMBER")),
            assetGroupId = cursor.getLong(cursor.getColumnIndex("AGL_UID_ASSET_GROUP")),
            assetZoneId = cursor.getLong(cursor.getColumnIndex("AZN_UID_ASSET_ZONE")),
            modifyDate = cursor.getLong(cursor.getColumnIndex("AST_MODIFY_DATE")),
            locationDetails = cursor.getString(cursor.getColumnIndex("AST_LOCATION_DETAIL")),
            status = status
        )
    }

    /**
     * Picks the first non zero id in the order area, lane, facility, asset location, then the
     * connection location; null columns read as 0 and are skipped.
     */
    private fun getLocationTypeAndId(cursor: Cursor): Pair<Int, Long> {
        val areaId = cursor.getLong(cursor.getColumnIndex("ARE_UID_AREA"))
        if (areaId != 0L) {
            return Pair(LocationType.Area.id!!, areaId)
        }
        val laneId = cursor.getLong(cursor.getColumnIndex("LAN_UID_LANE"))
        if (laneId != 0L) {
            return Pair(LocationType.Lane.id!!, laneId)
        }
        val facilityId = cursor.getLong(cursor.getColumnIndex("FAC_UID_FACILITY"))
        if (facilityId != 0L) {
            return Pair(LocationType.Facility.id!!, facilityId)
        }
        val aeLocId = cursor.getLong(cursor.getColumnIndex("AEL_UID_LOCATION"))
        if (aeLocId != 0L) {
            return Pair(LocationType.Asset.id!!, aeLocId)
        }
        // A connection location is stored as LocationType.None, like CitationLocationMapper's
        // locations; with no id set at all the result is LocationType.None with id 0.
        return Pair(LocationType.None.id!!, cursor.getLong(cursor.getColumnIndex("CLM_UID_CON_LOCATION")))
    }
}
