/*
 * Maps one row of a query that joins offline related-asset transactions with related-asset rows.
 * The result is a RelatedAssetOfflineResponse that pairs the transaction record with the relation
 * it refers to.
 */
package com.raldanor.assetmanagement.service.impl.db.resolvers

import android.database.Cursor
import com.pushtorefresh.storio3.sqlite.StorIOSQLite
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver
import com.raldanor.assetmanagement.model.db.RelatedAsset
import com.raldanor.assetmanagement.model.offline.RelatedAssetOffline
import com.raldanor.assetmanagement.model.offline.RelatedAssetOfflineResponse

class RelatedAssetOfflineGetResolver : DefaultGetResolver<RelatedAssetOfflineResponse>() {
    override fun mapFromCursor(
        storIOSQLite: StorIOSQLite,
        cursor: Cursor
    ): RelatedAssetOfflineResponse {
        // The arguments are positional, so their order must match the RelatedAssetOffline
        // constructor. Here the GUID comes last, unlike WorkOrderOffline.
        val relrelatedAssetOff = RelatedAssetOffline(
            cursor.getLong(cursor.getColumnIndex("ASR_TR_UID_OFFLINE")),
            cursor.getLong(cursor.getColumnIndex("ASR_UID_OFFLINE")),
            cursor.getInt(cursor.getColumnIndex("ASR_TYPE")),
            cursor.getInt(cursor.getColumnIndex("ASR_TR_STATUS")),
            cursor.getString(cursor.getColumnIndex("ASR_GUID_OFFLINE"))
        )
        // The relation uses the same column names as RelatedAssetResponseGetResolver, so both
        // queries must select ASR_UID, the two asset links and the three dates under these names.
        val relrelatedAss = RelatedAsset(
            uid = cursor.getLong(cursor.getColumnIndex("ASR_UID")),
            parent = cursor.getLong(cursor.getColumnIndex("AST_UID_PARENT_ASSET")),
            child = cursor.getLong(cursor.getColumnIndex("AST_UID_CHILD_ASSET")),
            startDate = cursor.getLong(cursor.getColumnIndex("ASR_START_DATE")),
            endDate = cursor.getLong(cursor.getColumnIndex("ASR_END_DATE")),
            modifyDate = cursor.getLong(cursor.getColumnIndex("ASR_MODIFY_DATE"))
        )
        return RelatedAssetOfflineResponse(relrelatedAssetOff, relrelatedAss)
    }
}
