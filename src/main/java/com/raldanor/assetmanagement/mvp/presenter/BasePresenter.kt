/*
 * Base presenter that owns one CompositeDisposable, so subclasses can register subscriptions and
 * have them disposed together when the presenter is destroyed.
 */
package com.raldanor.assetmanagement.mvp.presenter

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.MvpView
import com.raldanor.assetmanagement.utils.ICompositeDisposableAware
import io.reactivex.disposables.CompositeDisposable

open class BasePresenter<V : MvpView> : MvpPresenter<V>(), ICompositeDisposableAware {

  override val compositeDisposable: CompositeDisposable = CompositeDisposable()

  override fun dispose() {
    // The interface's default dispose is named explicitly because MvpPresenter and the interface
    // both supply members.
    super<ICompositeDisposableAware>.dispose()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Disposal runs after the framework's own teardown.
    dispose()
  }
}
