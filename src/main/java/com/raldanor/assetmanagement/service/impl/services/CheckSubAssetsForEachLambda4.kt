/*
 * RxJava error callback for a queued related-asset transaction. It prints the error, then sends
 * the transaction, its RelatedAsset and the error to CheckSubAssetsFailureAction.
 */
package com.raldanor.assetmanagement.service.impl.services

import com.raldanor.assetmanagement.model.offline.RelatedAssetOfflineResponse

import io.reactivex.functions.Consumer

import retrofit2.HttpException

internal class CheckSubAssetsForEachLambda4 internal constructor(private val offlineResponse: RelatedAssetOfflineResponse, private val service: OfflineTransactionsService, private val transactionSuccess: CheckSubAssetsSuccessAction, private val transactionFailed: CheckSubAssetsFailureAction) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
        // A null code, from any error that is not an HttpException, keeps the transaction
        // UNCOMPLETED for a retry.
        transactionFailed!!.invoke(offlineResponse.transaction, offlineResponse.relatedAsset, (if (e is HttpException) e.code() else null), e)
    }
}
