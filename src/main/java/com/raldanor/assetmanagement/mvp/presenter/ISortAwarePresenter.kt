/*
 * Lets a view ask its presenter to sort by a column index.
 */
package com.raldanor.assetmanagement.mvp.presenter

interface ISortAwarePresenter {
    fun changeSortOrder(column: Int)
}
