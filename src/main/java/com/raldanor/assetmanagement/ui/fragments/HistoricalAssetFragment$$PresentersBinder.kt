/*
 * Connects the fragment's presenter field to the MVP library. getPresenterFields returns one
 * PresenterField for the field named "presenter". On request, that field creates a new
 * HistoricalAssetPresenter and assigns it to the fragment's presenter property through bind.
 */
package com.raldanor.assetmanagement.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.raldanor.assetmanagement.mvp.presenter.HistoricalAssetPresenter

class `HistoricalAssetFragment$$PresentersBinder` : PresenterBinder<HistoricalAssetFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<HistoricalAssetFragment>> {
        val presenterFields: ArrayList<PresenterField<HistoricalAssetFragment>> = ArrayList(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder : PresenterField<HistoricalAssetFragment>("presenter", null, HistoricalAssetPresenter::class.java) {
        override fun bind(`object`: HistoricalAssetFragment, presenter: MvpPresenter<*>) {
            // The cast assumes the library hands back the presenter that providePresenter created.
            `object`.presenter = presenter as HistoricalAssetPresenter
        }

        override fun providePresenter(`object`: HistoricalAssetFragment): MvpPresenter<*> {
            return HistoricalAssetPresenter()
        }
    }
}
