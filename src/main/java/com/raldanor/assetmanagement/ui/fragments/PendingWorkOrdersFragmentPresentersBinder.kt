/*
 * Binds the fragment's @InjectPresenter field for the MVP library. getPresenterFields reports a
 * single field named "presenter", with no tag and the type PendingWorkOrderPresenter.
 * providePresenter creates a new presenter when the library asks for one, and bind casts the
 * library's instance back into the fragment's lateinit field.
 */
package com.raldanor.assetmanagement.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.raldanor.assetmanagement.mvp.presenter.PendingWorkOrderPresenter

class PendingWorkOrdersFragmentPresentersBinder : PresenterBinder<PendingWorkOrdersFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<PendingWorkOrdersFragment>> {
        val presenterFields = ArrayList<PresenterField<PendingWorkOrdersFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder : PresenterField<PendingWorkOrdersFragment>("presenter", null, PendingWorkOrderPresenter::class.java) {
        override fun bind(delegated: PendingWorkOrdersFragment, presenter: MvpPresenter<*>?) {
            // The cast throws unless the library hands over a PendingWorkOrderPresenter.
            delegated.presenter = presenter as PendingWorkOrderPresenter
        }

        override fun providePresenter(delegated: PendingWorkOrdersFragment): MvpPresenter<*> {
            return PendingWorkOrderPresenter()
        }
    }
}
