package com.raldanor.assetmanagement.model.db

import com.raldanor.assetmanagement.utils.BaseDBTable
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * A photo of a work order: who took it, when (Unix seconds) and where it is (file or web URI).
 * Not stored in a table; it is built from photo notes.
 */
data class WorkOrderPhoto(val id: Long?,
                          val workOrderId: Long,
                          val author: Long,
                          val uri: String,
                          val date: Long) : BaseDBTable {

    /**
     * Builds a photo with no id. The date comes before the uri here, the reverse of the primary
     * constructor.
     */
    constructor(workOrderId: Long, author: Long, date: Long, uri: String) : this(null, workOrderId, author, uri, date)

    /**
     * A null id is reported as 0.
     */
    override fun getFieldId(): Long = id ?: 0

    // The date the photo was taken, as shown in the preview
    override fun getFieldDescription(): String =
            SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).format(TimeUnit.SECONDS.toMillis(date))
}
