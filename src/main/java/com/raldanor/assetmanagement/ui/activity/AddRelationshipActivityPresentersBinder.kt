/*
 * Connects AddRelationshipActivity to the Moxy MVP library. getPresenterFields returns one field
 * descriptor. Its providePresenter creates a new AddRelationshipAssetPresenter, and its bind casts
 * that presenter and stores it in the activity's presenter property.
 */
package com.raldanor.assetmanagement.ui.activity

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.raldanor.assetmanagement.mvp.presenter.AddRelationshipAssetPresenter
import java.util.ArrayList

class AddRelationshipActivityPresentersBinder : PresenterBinder<AddRelationshipActivity>() {
  override fun getPresenterFields(): List<PresenterField<AddRelationshipActivity>> {
    // The capacity is one because the activity declares a single injected presenter.
    val binders =  ArrayList<PresenterField<AddRelationshipActivity>>(1)
    binders.add(presenterBinder())
    return binders
  }

  inner class presenterBinder : PresenterField<AddRelationshipActivity>(
      "presenter", null, AddRelationshipAssetPresenter::class.java) {
    override fun providePresenter(
        delegateTarget: AddRelationshipActivity): MvpPresenter<*> = AddRelationshipAssetPresenter()

    override fun bind(
        delegateTarget: AddRelationshipActivity,
        presenter: MvpPresenter<*>) {
      // If a different presenter type is passed in, the cast throws ClassCastException.
      delegateTarget.presenter = presenter as AddRelationshipAssetPresenter
    }

  }
}
