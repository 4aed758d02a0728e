/*
 * RxJava error callback that passes a queued asset transaction and its error to
 * CheckAssetsFailureAction.
 */
package com.raldanor.assetmanagement.service.impl.services

import com.raldanor.assetmanagement.model.offline.AssetOfflineResponse

import io.reactivex.functions.Consumer

import retrofit2.HttpException

internal class CheckAssetsForEachLambda5 internal constructor(private val offlineResponse: AssetOfflineResponse, private val service: OfflineTransactionsService, private val transactionFailed: CheckAssetsFailureAction, private val transactionSuccess: CheckAssetsSuccessAction) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        // Only an HttpException carries a status code. Any other error passes null, which
        // CheckAssetsFailureAction keeps as UNCOMPLETED for a retry.
        transactionFailed!!.invoke(offlineResponse.transaction, (if (e is HttpException) e.code() else null), e)
    }
}
