/*
 * Sort state sent to the view: a column index and a direction.
 */
package com.raldanor.assetmanagement.mvp.presenter

data class SortOrderView(val column: Int, val direction: Direction)
