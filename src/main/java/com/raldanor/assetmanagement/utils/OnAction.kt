/*
 * Callback that performs an action and returns a result of type T.
 */
package com.raldanor.assetmanagement.utils

interface OnAction<T> {

    fun action(): T

}
