/*
 * Supplies the one presenter field of AssetDetailsFragment: getPresenterFields returns a single
 * presenterBinder, whose providePresenter builds an AssetDetailsPresenter and whose bind writes
 * the presenter it is handed into the fragment's presenter property.
 */
package com.raldanor.assetmanagement.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.raldanor.assetmanagement.mvp.presenter.AssetDetailsPresenter

/**
 * Binds the presenter field of AssetDetailsFragment to an AssetDetailsPresenter for the Moxy framework.
 */
class `AssetDetailsFragment$$PresentersBinder` : PresenterBinder<AssetDetailsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<AssetDetailsFragment>> {
        // Capacity 1 matches the single field added below.
        val presenterFields = ArrayList<PresenterField<AssetDetailsFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder : PresenterField<AssetDetailsFragment>("presenter", null, AssetDetailsPresenter::class.java) {
        override fun bind(target: AssetDetailsFragment, presenter: MvpPresenter<*>) {
            // Any presenter not of this class throws ClassCastException here.
            target.presenter = presenter as AssetDetailsPresenter
        }

        override fun providePresenter(target: AssetDetailsFragment): MvpPresenter<*> {
            // Reads nothing from the target, so each call builds a new presenter.
            return AssetDetailsPresenter()
        }
    }
}
