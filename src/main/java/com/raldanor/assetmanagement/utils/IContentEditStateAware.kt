/*
 * Reports whether content was edited; also holds a shared key string.
 */
package com.raldanor.assetmanagement.utils

interface IContentEditStateAware {

    fun isContentEdited(): Boolean

    companion object {
        const val KEY_CONTENT_EDITED = "CONTENT_EDITED"
    }

}
