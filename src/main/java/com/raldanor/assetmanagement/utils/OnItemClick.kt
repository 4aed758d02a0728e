package com.raldanor.assetmanagement.utils

/**
 * OnItemClick
 * for simple click processing in adapter
 */
interface OnItemClick {

    /**
     * The position is the adapter index of the clicked item.
     */
    fun onClick(position: Int)

}
