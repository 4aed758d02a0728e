/*
 * A no-op RxJava consumer that ignores every work order API response passed in.
 */
package com.raldanor.assetmanagement.service.impl.services

import com.raldanor.assetmanagement.model.response.WorkOrderApiResponse
import io.reactivex.functions.Consumer

internal object IgnoreWorkOrderResponse7 : Consumer<WorkOrderApiResponse> {
    override fun accept(ignored: WorkOrderApiResponse) {
    }
}
