/*
 * Note type keyed by capitalized Uid and LookupDescription; the class is open, but uid's private
 * setter keeps subclasses from changing it.
 */
package com.raldanor.assetmanagement.model.response

import com.google.gson.annotations.SerializedName

open class NoteType {

    @SerializedName("Uid")
    var uid: Long = 0
        private set

    @SerializedName("LookupDescription")
    var description: String? = null

}
