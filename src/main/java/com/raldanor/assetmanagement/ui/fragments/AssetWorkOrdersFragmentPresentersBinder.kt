/*
 * Connects the fragment's presenter field to Moxy: getPresenterFields returns one PresenterField
 * for the field named "presenter" with a null tag. providePresenter builds a new
 * WorkOrderSearchResultPresenter, and bind casts the instance Moxy passes back and assigns it to
 * the fragment.
 */
package com.raldanor.assetmanagement.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.raldanor.assetmanagement.mvp.presenter.WorkOrderSearchResultPresenter

class AssetWorkOrdersFragmentPresentersBinder :
    PresenterBinder<AssetWorkOrdersFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<AssetWorkOrdersFragment>> {
        val list = ArrayList<PresenterField<AssetWorkOrdersFragment>>(1)
        list.add(presenterBinder())
        return list
    }

    inner class presenterBinder() : PresenterField<AssetWorkOrdersFragment>(
        "presenter", null, WorkOrderSearchResultPresenter::class.java
    ) {
        override fun bind(fragment: AssetWorkOrdersFragment, presenter: MvpPresenter<*>) {
            // The cast expects the instance created by providePresenter.
            fragment.presenter = presenter as WorkOrderSearchResultPresenter

        }

        override fun providePresenter(delegated: AssetWorkOrdersFragment): MvpPresenter<*> =
            WorkOrderSearchResultPresenter()

    }
}
