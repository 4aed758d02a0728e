/*
 * Turns a Throwable into a log message with its text, a nested message for each cause down the
 * chain, and stack frames prefixed with "at ".
 */
package com.raldanor.assetmanagement.logging

import io.reactivex.Observable
import io.reactivex.functions.Consumer

class ExceptionLogMessage(e : Throwable?) : ILogMessage{

    private val message : String? = e!!.message

    private var cause : ExceptionLogMessage? = null

    private val trace: MutableList<String> = mutableListOf()
    init {
        // Recursion stops at the first throwable that has no cause.
        if (e!!.cause != null)
            cause = ExceptionLogMessage(e.cause)

        Observable.fromArray(*e.stackTrace).forEach(Consumer { element -> trace.add("at $element") })
    }

}
