/*
 * Contract for adapters to append, replace or clear their items.
 */
package com.raldanor.assetmanagement.utils

interface IAdapterList<T> {

    fun addItems(list: List<T>)

    fun replaceItems(list: List<T>)

    fun clearList()

}
