/*
 * Exposes a held value of type T through getItem.
 */
package com.raldanor.assetmanagement.utils

interface Item<T> {

    fun getItem(): T

}
