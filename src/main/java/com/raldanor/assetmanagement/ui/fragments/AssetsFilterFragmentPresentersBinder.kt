/*
 * Supplies the one presenter field of AssetsFilterFragment: getPresenterFields returns a single
 * presenterBinder, whose providePresenter builds an AssetsSearchPresenter and whose bind writes
 * the presenter it is handed into the fragment's presenter property.
 */
package com.raldanor.assetmanagement.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.raldanor.assetmanagement.mvp.presenter.AssetsSearchPresenter

/**
 * Binds the presenter field of AssetsFilterFragment to an AssetsSearchPresenter for the Moxy framework.
 */
class `AssetsFilterFragment$$PresentersBinder` : PresenterBinder<AssetsFilterFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<AssetsFilterFragment>> {
        // Capacity 1 matches the single field added below.
        val presenterFields = ArrayList<PresenterField<AssetsFilterFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder : PresenterField<AssetsFilterFragment>("presenter", null, AssetsSearchPresenter::class.java) {
        override fun bind(target: AssetsFilterFragment, presenter: MvpPresenter<*>) {
            // Any presenter not of this class throws ClassCastException here.
            target.presenter = presenter as AssetsSearchPresenter
        }

        override fun providePresenter(target: AssetsFilterFragment): MvpPresenter<*> {
            // Reads nothing from the target, so each call builds a new presenter.
            return AssetsSearchPresenter()
        }
    }
}
