/*
 * Functional interface for an action with no arguments and no result, so callers can pass a
 * lambda.
 */
package com.raldanor.assetmanagement.utils

fun interface VoidAction {
    fun action()
}
