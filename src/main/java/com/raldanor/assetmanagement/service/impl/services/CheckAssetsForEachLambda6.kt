/*
 * RxJava success callback for a queued asset transaction whose call returns a list of
 * AssetApiResponse. The list's contents are ignored, even when empty, and the transaction goes to
 * CheckAssetsSuccessAction to be completed.
 */
package com.raldanor.assetmanagement.service.impl.services

import com.raldanor.assetmanagement.model.offline.AssetOfflineResponse
import com.raldanor.assetmanagement.model.response.AssetApiResponse

import io.reactivex.functions.Consumer

internal class CheckAssetsForEachLambda6 internal constructor(private val offlineResponse: AssetOfflineResponse, private val service: OfflineTransactionsService, private val transactionFailed: CheckAssetsFailureAction, private val transactionSuccess: CheckAssetsSuccessAction) : Consumer<List<AssetApiResponse>> {
    override fun accept(assets: List<AssetApiResponse>) {
        transactionSuccess!!.invoke(offlineResponse.transaction)
    }
}
