/*
 * Tells the MVP library how to fill the presenter field of DailyHistoryWorkOrderFragment.
 * getPresenterFields returns one PresenterField named presenter. Its providePresenter creates the
 * presenter, and its bind casts the presenter the library passes back and stores it in the
 * fragment.
 */
package com.raldanor.assetmanagement.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.raldanor.assetmanagement.mvp.presenter.DailyHistoryWorkOrderPresenter

class `DailyHistoryWorkOrderFragment$$PresentersBinder` : PresenterBinder<DailyHistoryWorkOrderFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<DailyHistoryWorkOrderFragment>> =
        mutableListOf(presenterBinder())

    inner class presenterBinder : PresenterField<DailyHistoryWorkOrderFragment>(
        "presenter", null, DailyHistoryWorkOrderPresenter::class.java
    ) {
        override fun bind(target: DailyHistoryWorkOrderFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as DailyHistoryWorkOrderPresenter
        }

        override fun providePresenter(target: DailyHistoryWorkOrderFragment): MvpPresenter<*> {
            // A new instance on every call; the target is not used.
            return DailyHistoryWorkOrderPresenter()
        }
    }
}
