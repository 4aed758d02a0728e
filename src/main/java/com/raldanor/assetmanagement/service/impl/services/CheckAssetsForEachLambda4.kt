/*
 * RxJava success callback for one queued asset transaction. When the server answers with an
 * AssetApiResponse, the body is ignored and the stored transaction goes to
 * CheckAssetsSuccessAction, which marks it COMPLETED.
 */
package com.raldanor.assetmanagement.service.impl.services

import com.raldanor.assetmanagement.model.offline.AssetOfflineResponse
import com.raldanor.assetmanagement.model.response.AssetApiResponse

import io.reactivex.functions.Consumer

internal class CheckAssetsForEachLambda4 internal constructor(private val offlineResponse: AssetOfflineResponse, private val service: OfflineTransactionsService, private val transactionFailed: CheckAssetsFailureAction, private val transactionSuccess: CheckAssetsSuccessAction) : Consumer<AssetApiResponse> {
    override fun accept(response: AssetApiResponse) {
        transactionSuccess!!.invoke(offlineResponse.transaction)
    }
}
