/*
 * Maps one NOTE row to an object that StorIO builds through the annotated creator. The secondary
 * constructor takes a different argument order, turns null strings into empty ones and delegates
 * to the creator. Equality and hashing use only a subset of the columns.
 */
package com.raldanor.assetmanagement.model.db

import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteColumn
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteCreator
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteType
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * A note (or photo note) of a work order, table NOTE; times are Unix seconds.
 */
@StorIOSQLiteType(table = "NOTE")
class WorkOrderNote() {

    /**
     * Nullable table key; equals treats two null ids as matching, and hashCode counts a null id as
     * 0.
     */
    @StorIOSQLiteColumn(name = "NOT_UID", key = true)
    var id: Long? = null

    @StorIOSQLiteColumn(name = "NOT_DESCRIPTION")
    var description: String = ""

    @StorIOSQLiteColumn(name = "MRQ_UID_ASSET_MAINT_REQUEST")
    var workOrderId: Long = 0

    @StorIOSQLiteColumn(name = "terminal_id")
    var terminalId: Long = 0

    @StorIOSQLiteColumn(name = "operator_id")
    var operatorId: Long = 0

    @StorIOSQLiteColumn(name = "time_stamp")
    var timeStampUnix: Long = 0

    // Local path of a photo not yet uploaded; empty for a text note
    @StorIOSQLiteColumn(name = "attachment")
    var attachPath: String = ""

    @StorIOSQLiteColumn(name = "NOT_MODIFY_DATE")
    var modifyDate: Long = 0

    // Server document id of the attached photo
    @StorIOSQLiteColumn(name = "DOC_UID_DOCUMENT")
    var attachment: Long? = null

    @StorIOSQLiteColumn(name = "NTL_DESCRIPTION")
    var type: String = ""

    /**
     * Seconds become milliseconds: timeStampUnix 60 gives Date(60000).
     */
    val timeStamp: Date
        get() = Date(TimeUnit.SECONDS.toMillis(timeStampUnix))

    /**
     * The StorIO-generated resolver uses this constructor for a row. It overwrites every default
     * set by the empty constructor.
     */
    @StorIOSQLiteCreator
    constructor(id: Long?,
                description: String,
                workOrderId: Long,
                terminalId: Long,
                operatorId: Long,
                timeStampUnix: Long,
                attachPath: String,
                modifyDate: Long,
                attachment: Long?,
                type: String) : this() {
        this.id = id
        this.description = description
        this.workOrderId = workOrderId
        this.terminalId = terminalId
        this.operatorId = operatorId
        this.timeStampUnix = timeStampUnix
        this.attachPath = attachPath
        this.modifyDate = modifyDate
        this.attachment = attachment
        this.type = type
    }

    /**
     * Order used by the UI and the API converter; nulls become "" and the modify date defaults to
     * the time stamp.
     */
    constructor(id: Long?,
                workOrderId: Long,
                terminalId: Long,
                operatorId: Long,
                timeStampUnix: Long,
                description: String?,
                attachment: Long? = null,
                type: String = "",
                attachPath: String? = null,
                modifyDate: Long = timeStampUnix) : this(id, description ?: "", workOrderId, terminalId,
            operatorId, timeStampUnix, attachPath ?: "", modifyDate, attachment, type)

    /**
     * Checks id, description, workOrderId, operatorId, timeStampUnix, attachPath and attachment.
     * terminalId, modifyDate and type take no part, so two notes differing only in those compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WorkOrderNote

        if (id != other.id) return false
        if (description != other.description) return false
        if (workOrderId != other.workOrderId) return false
        if (operatorId != other.operatorId) return false
        if (timeStampUnix != other.timeStampUnix) return false
        if (attachPath != other.attachPath) return false
        if (attachment != other.attachment) return false

        return true
    }

    /**
     * Hashes exactly the fields that equals compares, so notes equal under equals get equal
     * hashes; a null attachment adds 0.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + description.hashCode()
        result = 31 * result + workOrderId.hashCode()
        result = 31 * result + operatorId.hashCode()
        result = 31 * result + timeStampUnix.hashCode()
        result = 31 * result + attachPath.hashCode()
        result = 31 * result + (attachment?.hashCode() ?: 0)
        return result
    }
}
