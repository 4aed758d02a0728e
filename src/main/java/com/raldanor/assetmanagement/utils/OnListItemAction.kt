package com.raldanor.assetmanagement.utils

/**
 * OnListItemAction
 * for list item action in adapter
 */
interface OnListItemAction {

    /**
     * Each callback receives the adapter position of the affected item.
     */
    fun onEdit(position: Int)

    fun onDelete(position: Int)

    fun onClick(position: Int)

}
