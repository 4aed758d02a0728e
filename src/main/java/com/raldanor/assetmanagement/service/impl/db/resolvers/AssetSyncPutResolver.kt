/*
 * Writes a server Asset only when the local database has no unfinished offline change for that id.
 * When such a change exists, the local row is kept and the write is skipped. The query runs before
 * the write, so the check and the put are separate steps.
 */
package com.raldanor.assetmanagement.service.impl.db.resolvers

import android.util.Log

import com.pushtorefresh.storio3.sqlite.StorIOSQLite
import com.pushtorefresh.storio3.sqlite.operations.put.PutResult
import com.pushtorefresh.storio3.sqlite.queries.RawQuery
import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.model.db.AssetStorIOSQLitePutResolver
import com.raldanor.assetmanagement.utils.TransactionStatus

class AssetSyncPutResolver : AssetStorIOSQLitePutResolver() {
    override fun performPut(storIOSQLite: StorIOSQLite, `object`: Asset): PutResult {
        // The left join gives a null AST_TR_STATUS to an asset with no ASSET_OFFLINE row, and the
        // null test drops it. A row is found only when an offline transaction with a status other
        // than COMPLETED is pending.
        val rawQuery = RawQuery.builder()
                .query("select * from ASSET " +
                        "left join ASSET_OFFLINE on AST_UID = AST_UID_OFFLINE " +
                        "where AST_UID = " + `object`.id + " " +
                        "and (AST_TR_STATUS is not null and AST_TR_STATUS != " + TransactionStatus.COMPLETED.ordinal + " )")
                .build()

        // An empty result sets isReplace to true. A null list sets it to false, so the write is
        // skipped.
        val isReplace = storIOSQLite.get().listOfObjects(Asset::class.java).withQuery(rawQuery).prepare().executeAsBlocking()?.isEmpty()
                ?: false

        if (isReplace) {
            Log.d("Sync", "ASSET with id " + `object`.id + " replaced")
        }

        val affectedTables = HashSet<String>()
        affectedTables.add("ASSET")

        return if (isReplace) {
            super.performPut(storIOSQLite, `object`)
        } else {
            // A skipped write still reports one updated row on ASSET. Callers cannot tell it apart
            // from a real update.
            PutResult.newUpdateResult(1, affectedTables)
        }
    }
}
