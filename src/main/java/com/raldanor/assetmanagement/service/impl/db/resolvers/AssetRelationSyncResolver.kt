/*
 * Writes a related-asset record from sync only when the local copy has no unfinished offline
 * change and is not newer. Otherwise it skips the write but still reports a one-row update to the
 * caller.
 */
package com.raldanor.assetmanagement.service.impl.db.resolvers

import android.util.Log

import com.pushtorefresh.storio3.sqlite.StorIOSQLite
import com.pushtorefresh.storio3.sqlite.operations.put.PutResult
import com.pushtorefresh.storio3.sqlite.queries.RawQuery
import com.raldanor.assetmanagement.model.db.RelatedAsset
import com.raldanor.assetmanagement.model.db.RelatedAssetStorIOSQLitePutResolver
import com.raldanor.assetmanagement.utils.TransactionStatus

import java.util.HashSet

class AssetRelationSyncResolver : RelatedAssetStorIOSQLitePutResolver() {
    /**
     * For example, if the local row has ASR_TR_STATUS set to anything but COMPLETED, or a later
     * ASR_MODIFY_DATE, the query returns it and the put is skipped. If no local row with this uid
     * exists, the result is empty and the generated resolver inserts it.
     */
    override fun performPut(storIOSQLite: StorIOSQLite, `object`: RelatedAsset): PutResult {
        val rawQuery: RawQuery = RawQuery.builder()
                .query("select * from ASSET_REL left join ASSET_REL_OFFLINE on ASR_UID = ASR_UID_OFFLINE " +
                        "where ASR_UID = ${`object`.uid} " +
                        "and (ASR_TR_STATUS is not null and ASR_TR_STATUS != ${TransactionStatus.COMPLETED.ordinal}" +
                        " or ASR_MODIFY_DATE > ${`object`.modifyDate})")
                .build()

        val parentAssetOfflineRows: MutableList<RelatedAsset>? = storIOSQLite.get()
                .listOfObjects(RelatedAsset::class.java)
                .withQuery(rawQuery)
                .prepare()
                .executeAsBlocking()

        // A null list counts as non-empty here, so the write is skipped.
        val result = parentAssetOfflineRows?.isEmpty() ?: false
        if (result)
            Log.d("Sync", "ASSET RELATION with id ${`object`.uid} replaced")
        val tables = HashSet<String>()
        tables.add("ASSET_REL")
        return if(result)
                super.performPut(storIOSQLite,`object`)
            else
                PutResult.newUpdateResult(1,tables)
    }
}
