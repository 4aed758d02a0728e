/*
 * Supplies the one presenter field of WorkOrdersFilterFragment: getPresenterFields returns a
 * single presenterBinder, whose providePresenter builds a WorkOrdersSearchPresenter and whose bind
 * writes the presenter it is handed into the fragment's presenter property.
 */
package com.raldanor.assetmanagement.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.raldanor.assetmanagement.mvp.presenter.WorkOrdersSearchPresenter

/**
 * Binds the presenter field of WorkOrdersFilterFragment to a WorkOrdersSearchPresenter for the Moxy framework.
 */
class `WorkOrdersFilterFragment$$PresentersBinder` : PresenterBinder<WorkOrdersFilterFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<WorkOrdersFilterFragment>> {
        // Capacity 1 matches the single field added below.
        val presenterFields = ArrayList<PresenterField<WorkOrdersFilterFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder : PresenterField<WorkOrdersFilterFragment>("presenter", null, WorkOrdersSearchPresenter::class.java) {
        override fun bind(target: WorkOrdersFilterFragment, presenter: MvpPresenter<*>) {
            // Any presenter not of this class throws ClassCastException here, and the fragment's
            // lateinit presenter stays unset.
            target.presenter = presenter as WorkOrdersSearchPresenter
        }

        override fun providePresenter(target: WorkOrdersFilterFragment): MvpPresenter<*> {
            // Reads nothing from the target, so each call builds a new presenter.
            return WorkOrdersSearchPresenter()
        }
    }
}
