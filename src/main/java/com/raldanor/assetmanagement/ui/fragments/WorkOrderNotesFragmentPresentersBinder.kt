/*
 * Tells the MVP library how to create this fragment's one presenter and inject it.
 * getPresenterFields describes a single field named "presenter". The library uses providePresenter
 * to create the instance and bind to assign it to the fragment.
 */
package com.raldanor.assetmanagement.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.raldanor.assetmanagement.mvp.presenter.WorkOrderNotesPresenter
import java.util.ArrayList

class WorkOrderNotesFragmentPresentersBinder : PresenterBinder<WorkOrderNotesFragment>() {
    override fun getPresenterFields(): List<PresenterField<WorkOrderNotesFragment>> {
        val presenters = ArrayList<PresenterField<WorkOrderNotesFragment>>(1)

        presenters.add(PresenterFieldBinder())

        return presenters
    }

    inner class PresenterFieldBinder : PresenterField<WorkOrderNotesFragment>(
            "presenter",
            null,
            WorkOrderNotesPresenter::class.java) {
        override fun bind(target: WorkOrderNotesFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as WorkOrderNotesPresenter
        }

        /**
         * Builds a fresh presenter on each call; when an existing one is reused is decided by the
         * library.
         */
        override fun providePresenter(delegateTag: WorkOrderNotesFragment): MvpPresenter<*> {
            return WorkOrderNotesPresenter()
        }
    }
}
