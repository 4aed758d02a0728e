/*
 * Writes a server work order note only if the device has no reason to keep its own copy. It skips
 * the write when an unfinished offline transaction exists, when the local note is newer, or when a
 * delete is queued. Two blocking queries run before any write, and a skipped put still reports one
 * updated row.
 */
package com.raldanor.assetmanagement.service.impl.db.resolvers

import android.util.Log

import com.pushtorefresh.storio3.sqlite.StorIOSQLite
import com.pushtorefresh.storio3.sqlite.operations.put.PutResult
import com.pushtorefresh.storio3.sqlite.queries.Query
import com.pushtorefresh.storio3.sqlite.queries.RawQuery
import com.raldanor.assetmanagement.model.db.WorkOrderNote
import com.raldanor.assetmanagement.model.db.WorkOrderNoteStorIOSQLitePutResolver
import com.raldanor.assetmanagement.model.offline.WorkOrderNoteOffline
import com.raldanor.assetmanagement.utils.OfflineTransactionTask
import com.raldanor.assetmanagement.utils.TransactionStatus

class NoteSyncPutResolver : WorkOrderNoteStorIOSQLitePutResolver() {
    override fun performPut(storIOSQLite: StorIOSQLite, `object`: WorkOrderNote): PutResult {

        // SQL AND binds tighter than OR, so this reads as id match AND (pending non-COMPLETED
        // status OR local date newer). For example, incoming modifyDate 100 against a local
        // NOT_MODIFY_DATE of 120 returns the row, and the write is skipped.
        val rawQuery = RawQuery.builder()
                .query("select * from NOTE " +
                        "left join WORK_ORDERS_NOTE_OFFLINE on WO_NOTE_UID_OFFLINE = NOT_UID " +
                        "where NOT_UID = " + `object`.id + " " +
                        "and (WO_NOTE_TR_STATUS is not null and WO_NOTE_TR_STATUS != " + TransactionStatus.COMPLETED.ordinal + " " +
                        "or NOT_MODIFY_DATE > " + `object`.modifyDate + ")")
                .build()
        val isReplace = storIOSQLite.get().listOfObjects(WorkOrderNote::class.java).withQuery(rawQuery).prepare().executeAsBlocking()?.isEmpty()
                ?: false
        val sqlWhereValue = `object`.id
        // The second query looks for a queued DELETE task on this note whose status is not FAILED.
        // A failed delete does not block the overwrite.
        val offlineNotes = if (isReplace) {
            storIOSQLite.get().listOfObjects(WorkOrderNoteOffline::class.java)
                    .withQuery(Query.builder().table("WORK_ORDERS_NOTE_OFFLINE").where("WO_NOTE_UID_OFFLINE = $sqlWhereValue and WO_TYPE = ${OfflineTransactionTask.DELETE.ordinal} and WO_NOTE_TR_STATUS != ${TransactionStatus.FAILED.ordinal}").build())
                    .prepare().executeAsBlocking()
        } else {
            null
        }
        // A null list counts as a pending deletion. Only a non-null empty list lets the put
        // through.
        val noPendingDeletion = offlineNotes?.isEmpty() ?: false
        if (isReplace && noPendingDeletion) {
            Log.d("Sync", "Note with id " + `object`.id + " replaced")
        }
        val affectedTables = HashSet<String>()
        affectedTables.add("NOTE")
        return if (isReplace && noPendingDeletion) {
            super.performPut(storIOSQLite, `object`)
        } else {
            // A skipped write reports one updated row on NOTE, the same as a real update.
            PutResult.newUpdateResult(1, affectedTables)
        }
    }
}
