/*
 * Prints the stack trace of an RxJava error and does nothing else.
 */
package com.raldanor.assetmanagement.service.impl.services

import io.reactivex.functions.Consumer

internal object PrintWorkOrderError4 : Consumer<Throwable>{
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }

}
