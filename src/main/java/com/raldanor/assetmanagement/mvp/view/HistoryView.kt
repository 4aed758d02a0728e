/*
 * History list view of related assets, adding a connection-error signal.
 */
package com.raldanor.assetmanagement.mvp.view

import com.raldanor.assetmanagement.model.RelatedAssetResponse

interface HistoryView : SearchResultView<RelatedAssetResponse> {
    fun showConnectionError()
}
