/*
 * Holds a note to send for a work order; noteDate is a plain string and no format is enforced
 * here.
 */
package com.raldanor.assetmanagement.model.request

import com.google.gson.annotations.SerializedName

class WorkOrderNoteApiRequest(
    @SerializedName("uid") val uid: Long,
    @SerializedName("noteDate") val noteDate: String,
    @SerializedName("noteText") val noteText: String
)
