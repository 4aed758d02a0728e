/*
 * Writes a WorkOrder through the generated put only when no unfinished offline transaction exists
 * for its id. Otherwise the row is left untouched, and the caller still gets an update result for
 * work_orders.
 */
package com.raldanor.assetmanagement.service.impl.db.resolvers

import android.util.Log
import com.pushtorefresh.storio3.sqlite.StorIOSQLite
import com.pushtorefresh.storio3.sqlite.operations.put.PutResult
import com.pushtorefresh.storio3.sqlite.queries.RawQuery
import com.raldanor.assetmanagement.model.db.WorkOrder
import com.raldanor.assetmanagement.model.db.WorkOrderStorIOSQLitePutResolver
import com.raldanor.assetmanagement.utils.TransactionStatus

class WorkOrderSyncPutResolver : WorkOrderStorIOSQLitePutResolver() {

    override fun performPut(storIOSQLite: StorIOSQLite, `object`: WorkOrder): PutResult {
        // With the left join, a work order that has no offline row gets a null WO_TR_STATUS and is
        // excluded. For example, id 42 with a non-completed offline row yields one result, while
        // id 42 with only a COMPLETED row yields none.
        val rawQuery = RawQuery.builder()
            .query(
                "select * from work_orders left join WORK_ORDERS_OFFLINE on _id = WO_UID_OFFLINE " +
                        "where _id = ${`object`.id} and (WO_TR_STATUS is not null and WO_TR_STATUS != ${TransactionStatus.COMPLETED.ordinal}) "
            )
            .build()

        // The matching rows are read only for their count, not mapped for use.
        val offline = storIOSQLite.get().listOfObjects(WorkOrder::class.java)
            .withQuery(rawQuery).prepare().executeAsBlocking()

        var replaceMobileWithElx = false

        // only replace the local row when no unfinished offline transaction exists for it
        if (offline != null
            && offline.isEmpty()
        ) {
            replaceMobileWithElx = true
        }

        if (replaceMobileWithElx)
            Log.d(
                "Sync",
                "WorkOrder with id ${`object`.id} replaced"
            )

        val affectedTables = HashSet<String>()
        affectedTables.add("work_orders")

        // When the put is skipped, it reports one updated row in work_orders without writing
        // anything.
        return if (replaceMobileWithElx) super.performPut(
            storIOSQLite,
            `object`
        ) else PutResult.newUpdateResult(1, affectedTables)
    }
}
