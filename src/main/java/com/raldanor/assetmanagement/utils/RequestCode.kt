package com.raldanor.assetmanagement.utils

/**
 * RequestCode
 * request codes for activity result
 */
object RequestCode {

    /**
     * The private setter keeps this fixed from outside. Keep it distinct from other request codes
     * handled by the same screen.
     */
    var ADD_WORK_ORDER_PHOTOS_REQUEST = 100
        private set

}
