/*
 * Connects the activity's presenter field to the MVP library. getPresenterFields returns a single
 * PresenterField named "presenter". Its providePresenter builds a new AssetsSearchResultPresenter,
 * and its bind casts the presenter it is given and assigns it to the activity's lateinit field.
 */
package com.raldanor.assetmanagement.ui.activity

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.raldanor.assetmanagement.mvp.presenter.AssetsSearchResultPresenter

class `AssetsSearchResultActivity$$PresentersBinder` : PresenterBinder<AssetsSearchResultActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<AssetsSearchResultActivity>> {
        val presenters = mutableListOf<PresenterField<AssetsSearchResultActivity>>()

        presenters.add(presenterBinder())

        return presenters

    }

    inner class presenterBinder : PresenterField<AssetsSearchResultActivity>("presenter", null, AssetsSearchResultPresenter::class.java) {
        override fun bind(target: AssetsSearchResultActivity, presenter: MvpPresenter<*>?) {
            // The cast throws if the presenter passed in is of another type.
            target.presenter = presenter as AssetsSearchResultPresenter
        }

        override fun providePresenter(activity: AssetsSearchResultActivity): MvpPresenter<*> = AssetsSearchResultPresenter()
    }
}
