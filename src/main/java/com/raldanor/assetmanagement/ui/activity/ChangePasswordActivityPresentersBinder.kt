/*
 * Tells Moxy which field of ChangePasswordActivity holds a presenter, and how to create and assign
 * that presenter.
 */
package com.raldanor.assetmanagement.ui.activity

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.raldanor.assetmanagement.mvp.presenter.ChangePasswordPresenter

/**
 * Binds the presenter field of ChangePasswordActivity to a ChangePasswordPresenter for the Moxy framework.
 */
class `ChangePasswordActivity$$PresentersBinder` : PresenterBinder<ChangePasswordActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<ChangePasswordActivity>> {
        // The capacity of one matches the single presenter field.
        val presenterFields = ArrayList<PresenterField<ChangePasswordActivity>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder : PresenterField<ChangePasswordActivity>("presenter", null, ChangePasswordPresenter::class.java) {
        override fun bind(target: ChangePasswordActivity, presenter: MvpPresenter<*>) {
            // The presenter Moxy passes here was created by providePresenter below, so the cast
            // holds.
            target.presenter = presenter as ChangePasswordPresenter
        }

        override fun providePresenter(target: ChangePasswordActivity): MvpPresenter<*> {
            // Creates a new presenter with no arguments each time Moxy asks for one.
            return ChangePasswordPresenter()
        }
    }
}
