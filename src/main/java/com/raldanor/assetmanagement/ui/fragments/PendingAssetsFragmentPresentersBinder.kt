/*
 * Supplies the one presenter field of PendingAssetsFragment: getPresenterFields returns a single
 * presenterBinder, whose providePresenter builds a PendingAssetsPresenter and whose bind writes
 * the presenter it is handed into the fragment's presenter property.
 */
package com.raldanor.assetmanagement.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.raldanor.assetmanagement.mvp.presenter.PendingAssetsPresenter

/**
 * Binds the presenter field of PendingAssetsFragment to a PendingAssetsPresenter for the Moxy framework.
 */
class `PendingAssetsFragment$$PresentersBinder` : PresenterBinder<PendingAssetsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<PendingAssetsFragment>> {
        // Capacity 1 matches the single field added below.
        val presenterFields = ArrayList<PresenterField<PendingAssetsFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder : PresenterField<PendingAssetsFragment>("presenter", null, PendingAssetsPresenter::class.java) {
        override fun bind(target: PendingAssetsFragment, presenter: MvpPresenter<*>) {
            // Any presenter not of this class throws ClassCastException here.
            target.presenter = presenter as PendingAssetsPresenter
        }

        override fun providePresenter(target: PendingAssetsFragment): MvpPresenter<*> {
            // Reads nothing from the target, so each call builds a new presenter.
            return PendingAssetsPresenter()
        }
    }
}
