/*
 * RxJava Consumer that accepts a list of AssetApiResponse values and ignores it, whether the list
 * is empty or not.
 */
package com.raldanor.assetmanagement.service.impl.services

import com.raldanor.assetmanagement.model.response.AssetApiResponse

import io.reactivex.functions.Consumer

internal object CheckAssetsEmptyListConsumer9 : Consumer<List<AssetApiResponse>> {
    override fun accept(assets: List<AssetApiResponse>) {
        // doNothing
    }
}
