/*
 * Holds a 90-day search window that only this object can reassign.
 */
package com.raldanor.assetmanagement.service

object IDataManagerConstants {
    var DAYS_BACK_TO_SEARCH: Int = 90
        private set

}
