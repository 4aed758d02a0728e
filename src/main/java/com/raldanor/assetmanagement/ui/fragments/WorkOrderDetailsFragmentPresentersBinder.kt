/*
 * Connects the fragment to Moxy: getPresenterFields reports one field, and its helper creates a
 * WorkOrderDetailsPresenter when the library asks for one and assigns it to the fragment's
 * presenter property.
 */
package com.raldanor.assetmanagement.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.raldanor.assetmanagement.mvp.presenter.WorkOrderDetailsPresenter

class WorkOrderDetailsFragmentPresentersBinder : PresenterBinder<WorkOrderDetailsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<WorkOrderDetailsFragment>> {
        val presenters = ArrayList<PresenterField<WorkOrderDetailsFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<WorkOrderDetailsFragment>("presenter", null, WorkOrderDetailsPresenter::class.java){
        override fun bind(target: WorkOrderDetailsFragment?, presenter: MvpPresenter<*>?) {
            // The target must be non-null, and the cast expects the presenter that this field
            // created.
            target!!.presenter = presenter as WorkOrderDetailsPresenter;
        }

        override fun providePresenter(delegated: WorkOrderDetailsFragment?): MvpPresenter<*> {
            // Each call builds a new presenter with no arguments.
            return WorkOrderDetailsPresenter();
        }
    }
}
