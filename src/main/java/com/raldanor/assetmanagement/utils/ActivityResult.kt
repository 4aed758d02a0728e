/*
 * Declares a single-method callback contract that receives a typed result.
 */
package com.raldanor.assetmanagement.utils

interface ActivityResult<T> {
    fun activityResult(res: T)
}
