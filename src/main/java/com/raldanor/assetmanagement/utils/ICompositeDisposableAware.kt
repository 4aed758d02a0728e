package com.raldanor.assetmanagement.utils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Сompositable of disposables
 */
interface ICompositeDisposableAware {

    /**
     * The composite is owned by the implementer, and dispose() releases everything added to it.
     */
    val compositeDisposable: CompositeDisposable

    /**
     * Dispose disposables
     */
    fun dispose() {
        // The guard makes repeated dispose() calls harmless.
        if (!compositeDisposable.isDisposed) compositeDisposable.dispose()
    }

}

/**
 * Add disposable to composite for later dispose
 */
fun Disposable.addTo(compositeDisposable: CompositeDisposable) {
    // Once the composite is disposed, RxJava disposes anything added to it at once.
    compositeDisposable.add(this)
}
