/*
 * Consumer for note send replies that discards each response, so the subscription does no success
 * work.
 */
package com.raldanor.assetmanagement.service.impl.services

import com.raldanor.assetmanagement.model.response.WorkOrderNoteApiResponse
import io.reactivex.functions.Consumer

internal object WorkOrderNoteSentNoOp15 : Consumer<WorkOrderNoteApiResponse> {
    override fun accept(response: WorkOrderNoteApiResponse) {
    }
}
