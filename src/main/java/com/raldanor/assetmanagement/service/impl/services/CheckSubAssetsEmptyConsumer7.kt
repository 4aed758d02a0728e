/*
 * RxJava Consumer that receives one AssetApiResponse and ignores it, with no state or side effect.
 */
package com.raldanor.assetmanagement.service.impl.services

import com.raldanor.assetmanagement.model.response.AssetApiResponse

import io.reactivex.functions.Consumer

internal object CheckSubAssetsEmptyConsumer7 : Consumer<AssetApiResponse> {
    override fun accept(s: AssetApiResponse) {
//        doNothing
    }
}
