/*
 * Wraps a Kotlin function as an RxJava Consumer that forwards each value unchanged.
 */
package com.raldanor.assetmanagement.service.impl.db

import io.reactivex.functions.Consumer

private class DatabaseManagerConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) = function.invoke(t)
}
