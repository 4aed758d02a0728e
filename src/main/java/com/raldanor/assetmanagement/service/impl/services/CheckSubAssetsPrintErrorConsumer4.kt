/*
 * RxJava error callback that prints the stack trace and does nothing else.
 */
package com.raldanor.assetmanagement.service.impl.services

import io.reactivex.functions.Consumer

internal object CheckSubAssetsPrintErrorConsumer4 : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
