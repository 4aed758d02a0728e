/*
 * Binds LoginActivity's presenter field for Moxy: getPresenterFields returns a single field
 * descriptor named presenter, whose providePresenter builds a fresh LoginPresenter and whose bind
 * stores the presenter it is handed in target.presenter.
 */
package com.raldanor.assetmanagement.ui.activity

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.raldanor.assetmanagement.mvp.presenter.LoginPresenter
import java.util.ArrayList

open class LoginActivityPresentersBinder : PresenterBinder<LoginActivity>() {

    override fun getPresenterFields(): List<PresenterField<LoginActivity>> {
        val presenterFields = ArrayList<PresenterField<LoginActivity>>(1)

        presenterFields.add(presenterBinder())

        return presenterFields
    }

    open inner class presenterBinder : PresenterField<LoginActivity>("presenter", null, LoginPresenter::class.java) {

        override fun bind(target: LoginActivity, presenter: MvpPresenter<*>) {
            // The cast throws if any other presenter type is handed over.
            target.presenter = presenter as LoginPresenter
        }

        override fun providePresenter(target: LoginActivity): MvpPresenter<*> {
            return LoginPresenter()
        }

    }

}
