/*
 * Tells the MVP library how to fill the presenter field of DailyHistoryAssetFragment.
 * getPresenterFields returns a single PresenterField named presenter. Its providePresenter builds
 * the presenter, and its bind stores the presenter the library passes back into the fragment.
 */
package com.raldanor.assetmanagement.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.raldanor.assetmanagement.mvp.presenter.DailyHistoryAssetPresenter

class `DailyHistoryAssetFragment$$PresentersBinder` : PresenterBinder<DailyHistoryAssetFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<DailyHistoryAssetFragment>> =
        mutableListOf(presenterBinder())

    inner class presenterBinder : PresenterField<DailyHistoryAssetFragment>(
        "presenter", null, DailyHistoryAssetPresenter::class.java
    ) {
        override fun bind(target: DailyHistoryAssetFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as DailyHistoryAssetPresenter
        }

        override fun providePresenter(target: DailyHistoryAssetFragment): MvpPresenter<*> {
            // Makes a new instance on every call and ignores the target.
            return DailyHistoryAssetPresenter()
        }
    }
}
