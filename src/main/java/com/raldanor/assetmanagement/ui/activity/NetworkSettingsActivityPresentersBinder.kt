/*
 * Supplies the one presenter field of NetworkSettingsActivity: getPresenterFields returns a single
 * presenterBinder, whose providePresenter builds a LoginPresenter and whose bind stores the
 * presenter it is handed into the activity's presenter property.
 */
package com.raldanor.assetmanagement.ui.activity

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.raldanor.assetmanagement.mvp.presenter.LoginPresenter

/**
 * Binds the presenter field of NetworkSettingsActivity to a LoginPresenter for the Moxy framework.
 */
class `NetworkSettingsActivity$$PresentersBinder` : PresenterBinder<NetworkSettingsActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<NetworkSettingsActivity>> {
        // Capacity 1 matches the single field added below.
        val presenterFields = ArrayList<PresenterField<NetworkSettingsActivity>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder : PresenterField<NetworkSettingsActivity>("presenter", null, LoginPresenter::class.java) {
        override fun bind(target: NetworkSettingsActivity, presenter: MvpPresenter<*>) {
            // A presenter of any other class throws ClassCastException here.
            target.presenter = presenter as LoginPresenter
        }

        override fun providePresenter(target: NetworkSettingsActivity): MvpPresenter<*> {
            // Reads nothing from the target, so each call builds a fresh presenter.
            return LoginPresenter()
        }
    }
}
