/*
 * Supplies one presenter field for RelationshipAssetFilterFragment: getPresenterFields returns a
 * single presenterBinder, whose providePresenter builds an AssetsSearchPresenter and whose bind
 * writes the presenter it is handed into the presenter property.
 */
package com.raldanor.assetmanagement.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.raldanor.assetmanagement.mvp.presenter.AssetsSearchPresenter

/**
 * Binds the presenter field that RelationshipAssetFilterFragment inherits from AssetsFilterFragment,
 * for the Moxy framework.
 */
class `RelationshipAssetFilterFragment$$PresentersBinder` : PresenterBinder<RelationshipAssetFilterFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<RelationshipAssetFilterFragment>> {
        // Capacity 1 matches the single field added below.
        val presenterFields = ArrayList<PresenterField<RelationshipAssetFilterFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder : PresenterField<RelationshipAssetFilterFragment>("presenter", null, AssetsSearchPresenter::class.java) {
        override fun bind(target: RelationshipAssetFilterFragment, presenter: MvpPresenter<*>) {
            // Any presenter not of this class throws ClassCastException here.
            target.presenter = presenter as AssetsSearchPresenter
        }

        override fun providePresenter(target: RelationshipAssetFilterFragment): MvpPresenter<*> {
            // The presenter class is the same as in the AssetsFilterFragment binder, yet each call
            // still builds its own instance.
            return AssetsSearchPresenter()
        }
    }
}
