/*
 * RxJava success callback for a queued related-asset transaction. It ignores the returned
 * AssetApiResponse and hands the transaction and RelatedAsset to CheckSubAssetsSuccessAction,
 * which completes it and stores the relation change.
 */
package com.raldanor.assetmanagement.service.impl.services

import com.raldanor.assetmanagement.model.offline.RelatedAssetOfflineResponse
import com.raldanor.assetmanagement.model.response.AssetApiResponse

import io.reactivex.functions.Consumer

internal class CheckSubAssetsForEachLambda3 internal constructor(private val offlineResponse: RelatedAssetOfflineResponse, private val service: OfflineTransactionsService, private val transactionSuccess: CheckSubAssetsSuccessAction, private val transactionFailed: CheckSubAssetsFailureAction) : Consumer<AssetApiResponse> {
    override fun accept(response: AssetApiResponse) {
        transactionSuccess!!.invoke(offlineResponse.transaction, offlineResponse.relatedAsset)
    }
}
