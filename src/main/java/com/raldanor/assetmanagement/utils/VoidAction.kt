package com.raldanor.assetmanagement.utils

/**
 * A callback with no arguments and no result.
 */
interface VoidAction {
    fun action()
}
