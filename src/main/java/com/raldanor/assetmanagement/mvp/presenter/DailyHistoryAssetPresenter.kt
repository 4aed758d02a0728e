/*
 * Loads the daily asset history from the local database and shows the list in a search-result
 * view.
 */
package com.raldanor.assetmanagement.mvp.presenter

import com.arellomobile.mvp.InjectViewState
import com.raldanor.assetmanagement.T2Controller
import com.raldanor.assetmanagement.model.DailyHistoryAssetResponse
import com.raldanor.assetmanagement.mvp.view.SearchResultView
import com.raldanor.assetmanagement.service.IDatabaseManager
import com.raldanor.assetmanagement.service.IStorageManager
import com.raldanor.assetmanagement.utils.addTo
import javax.inject.Inject

@InjectViewState
class DailyHistoryAssetPresenter : BasePresenter<SearchResultView<DailyHistoryAssetResponse>>() {
    // region dependency injection
    init {
        T2Controller.serviceComponent.inject(this)
    }
    // endregion

    // region properties
    @Inject
    lateinit var localStorage: IStorageManager
    @Inject
    lateinit var databaseManager: IDatabaseManager
    // endregion

    // region start
    fun loadAssetsDailyHistory() {
        // On failure the error is only logged, so the view keeps whatever it showed before.
        databaseManager.getDailyHistoryAssets()
                .subscribe({ list ->
                    viewState.showResult(list)
                }, { th ->
                    th.printStackTrace()
                })
                .addTo(compositeDisposable)
    }
    // endregion
}
