/*
 * Supplies the one presenter field of AssetRelatedFragment: getPresenterFields returns a single
 * presenterBinder, whose providePresenter builds an AssetRelatedPresenter and whose bind writes
 * the presenter it is handed into the fragment's presenter property.
 */
package com.raldanor.assetmanagement.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.raldanor.assetmanagement.mvp.presenter.AssetRelatedPresenter

/**
 * Binds the presenter field of AssetRelatedFragment to an AssetRelatedPresenter for the Moxy framework.
 */
class `AssetRelatedFragment$$PresentersBinder` : PresenterBinder<AssetRelatedFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<AssetRelatedFragment>> {
        // Capacity 1 matches the single field added below.
        val presenterFields = ArrayList<PresenterField<AssetRelatedFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder : PresenterField<AssetRelatedFragment>("presenter", null, AssetRelatedPresenter::class.java) {
        override fun bind(target: AssetRelatedFragment, presenter: MvpPresenter<*>) {
            // Any presenter not of this class throws ClassCastException here.
            target.presenter = presenter as AssetRelatedPresenter
        }

        override fun providePresenter(target: AssetRelatedFragment): MvpPresenter<*> {
            // Reads nothing from the target, so each call builds a new presenter.
            return AssetRelatedPresenter()
        }
    }
}
