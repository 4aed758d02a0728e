/*
 * Pairs an optional daily history record with the asset response it belongs to. The two-argument
 * constructor accepts a null history but requires the response.
 */
package com.raldanor.assetmanagement.model

import com.raldanor.assetmanagement.model.db.DailyHistoryAsset

class DailyHistoryAssetResponse {
    var history: DailyHistoryAsset? = null
    var assetResponse: AssetResponse? = null

    constructor()
    constructor(history: DailyHistoryAsset?, assetResponse: AssetResponse) {
        this.history = history
        this.assetResponse = assetResponse
    }
}
