/*
 * RxJava error consumer whose sole effect is printing each throwable's stack trace.
 */
package com.raldanor.assetmanagement.service.impl.services

import io.reactivex.functions.Consumer

internal object WorkOrderNoteErrorPrinter4 : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}
