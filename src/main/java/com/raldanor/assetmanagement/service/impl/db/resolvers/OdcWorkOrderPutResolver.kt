/*
 * Stores an OdcWorkOrder by converting it to a WorkOrder and running a nested blocking put through
 * WorkOrderSyncPutResolver. The offline-transaction check there decides whether the row is
 * written, and its PutResult is returned unchanged.
 */
package com.raldanor.assetmanagement.service.impl.db.resolvers

import com.pushtorefresh.storio3.sqlite.StorIOSQLite
import com.pushtorefresh.storio3.sqlite.operations.put.PutResolver
import com.pushtorefresh.storio3.sqlite.operations.put.PutResult
import com.raldanor.assetmanagement.model.db.OdcWorkOrder
import com.raldanor.assetmanagement.model.db.WorkOrder

class OdcWorkOrderPutResolver : PutResolver<OdcWorkOrder>() {
    override fun performPut(storIOSQLite: StorIOSQLite, `object`: OdcWorkOrder): PutResult {
        return storIOSQLite
            .put()
            .`object`(WorkOrder(`object`))
            .withPutResolver(WorkOrderSyncPutResolver())
            .prepare()
            .executeAsBlocking()
    }
}
