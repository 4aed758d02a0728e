/*
 * Converts each sub-asset history item from the API into a RelatedAssetResponse tied to the id of
 * the asset given to the constructor, keeping list order.
 */
package com.raldanor.assetmanagement.service.impl.http

import com.raldanor.assetmanagement.model.RelatedAssetResponse
import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.model.response.AssetHistoryApiResponse
import com.raldanor.assetmanagement.utils.ApiConverter

import io.reactivex.functions.Function

import java.text.ParseException

internal class GetSubAssetsFunction(private val asset: Asset) : Function<List<AssetHistoryApiResponse>, List<RelatedAssetResponse>> {
    @Throws(ParseException::class)
    override fun apply(it: List<AssetHistoryApiResponse>): List<RelatedAssetResponse> {
        // An empty list gives an empty list. An exception from any single conversion aborts the
        // whole result.
        return it.map { ApiConverter.convertAssetHistoryResponse(asset.id, it, false) }
    }
}
