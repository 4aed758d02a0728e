package com.raldanor.assetmanagement.model.response

import com.google.gson.annotations.SerializedName

/**
 * Note attached to a work order through workOrderId; text, type, modifyDate and attachment stay
 * null when missing, and the class is open for subclassing.
 */
open class WorkOrderNoteApiResponse {
    @SerializedName("text")
    var text: String? = null

    @SerializedName("type")
    var type: NoteType? = null

    @SerializedName("workOrderId")
    var workOrderId: Long = 0

    @SerializedName("modifyDate")
    var modifyDate: String? = null

    /**
     * An id, not file content; null when the note has no attachment key.
     */
    @SerializedName("attachment")
    var attachment: Long? = null

    @SerializedName("uid")
    var uid: Long = 0
}
