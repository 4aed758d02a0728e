/*
 * Callback that receives the index of the clicked header column.
 */
package com.raldanor.assetmanagement.utils

interface OnHeaderItemClick {

    fun onHeaderItemClick(column: Int)

}
