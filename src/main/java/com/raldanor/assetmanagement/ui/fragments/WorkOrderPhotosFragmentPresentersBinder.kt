/*
 * Tells the MVP library how to fill WorkOrderPhotosFragment's single presenter field:
 * providePresenter creates a WorkOrderPhotosPresenter, and bind then assigns it to the fragment's
 * presenter property.
 */
package com.raldanor.assetmanagement.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.raldanor.assetmanagement.mvp.presenter.WorkOrderPhotosPresenter

class `WorkOrderPhotosFragment$$PresentersBinder` : PresenterBinder<WorkOrderPhotosFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<WorkOrderPhotosFragment>> {
        return mutableListOf<PresenterField<WorkOrderPhotosFragment>>().apply {
            add(presenterBinder())
        }
    }

    inner class presenterBinder :
        PresenterField<WorkOrderPhotosFragment>("presenter", null, WorkOrderPhotosPresenter::class.java) {
        override fun bind(target: WorkOrderPhotosFragment, presenter: MvpPresenter<*>) {
            // The cast assumes the library passes back the presenter that providePresenter
            // created, so any other type throws ClassCastException.
            target.presenter = presenter as WorkOrderPhotosPresenter
        }

        override fun providePresenter(delegateProvider: WorkOrderPhotosFragment): MvpPresenter<*> {
            // The presenter is built with no arguments and takes nothing from the fragment passed
            // in.
            return WorkOrderPhotosPresenter()
        }
    }
}
