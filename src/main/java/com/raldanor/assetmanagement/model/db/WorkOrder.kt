/*
 * Maps one work_orders row to an object that can also pass between Android components as a
 * Parcelable. StorIO builds it through the annotated creator, and the other secondary constructors
 * only reorder or default their arguments before delegating to that creator. writeToParcel and the
 * Parcel constructor must follow the same field sequence, so they change together. equals and
 * hashCode cover all eleven stored fields, and copy builds a new instance from the same values.
 */
package com.raldanor.assetmanagement.model.db

import android.os.Parcel
import android.os.Parcelable
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteColumn
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteCreator
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteType
import com.raldanor.assetmanagement.utils.BaseDBTable
import com.raldanor.assetmanagement.utils.FlexWorkOrderStatus
import com.raldanor.assetmanagement.utils.WorkOrderStatus
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * A work order (maintenance request) of the local work_orders table; dates are Unix seconds and
 * status holds the Flex status number.
 */
@StorIOSQLiteType(table = "work_orders")
class WorkOrder() : Parcelable, BaseDBTable {

    /**
     * The only nullable column and the table key; getFieldId reports a null id as 0, and the
     * Parcel stores it with writeValue so that a null survives the round trip.
     */
    @StorIOSQLiteColumn(name = "_id", key = true)
    var id: Long? = null

    @StorIOSQLiteColumn(name = "work_category_id")
    var categoryId: Long = 0

    @StorIOSQLiteColumn(name = "asset_id")
    var assetId: Long = 0

    @StorIOSQLiteColumn(name = "work_orders_description")
    var description: String = ""

    @StorIOSQLiteColumn(name = "resource_id")
    var assignedResourceId: Long = 0

    @StorIOSQLiteColumn(name = "perfomed_by")
    var perfomedBy: Long = 0

    @StorIOSQLiteColumn(name = "COMPLETION_DATE")
    var workCompleted: Long = 0

    @StorIOSQLiteColumn(name = "MRQ_REQUEST_DATE")
    var workRequested: Long = 0

    @StorIOSQLiteColumn(name = "MRQ_MODIFY_DATE")
    var modifyDate: Long = 0

    @StorIOSQLiteColumn(name = "COLUMN_STATUS")
    var status: Int = 0

    @StorIOSQLiteColumn(name = "MRQ_START_DATE")
    var startDate: Long = 0

    // Closed and Complete count as completed, every other status as uncompleted
    val completionStatus: WorkOrderStatus
        get() = FlexWorkOrderStatus.Util.convert(status)

    /**
     * Seconds become milliseconds for Date: workCompleted 90 gives Date(90000), and a value never
     * set (0) gives the Unix epoch.
     */
    val completionDate: Date
        get() = Date(TimeUnit.SECONDS.toMillis(workCompleted))

    /**
     * The StorIO-generated resolver calls this constructor when reading a row. It runs the
     * no-argument constructor first and then overwrites every field, so the property defaults
     * matter only for the empty constructor.
     */
    @StorIOSQLiteCreator
    constructor(id: Long?,
                categoryId: Long,
                assetId: Long,
                description: String,
                assignedResourceId: Long,
                perfomedBy: Long,
                workCompleted: Long,
                workRequested: Long,
                modifyDate: Long,
                status: Int,
                startDate: Long) : this() {
        this.id = id
        this.categoryId = categoryId
        this.assetId = assetId
        this.description = description
        this.assignedResourceId = assignedResourceId
        this.perfomedBy = perfomedBy
        this.workCompleted = workCompleted
        this.workRequested = workRequested
        this.modifyDate = modifyDate
        this.status = status
        this.startDate = startDate
    }

    /**
     * Order used by the joined-row resolvers and the API converter; a null description becomes "".
     */
    constructor(id: Long?,
                workCategoryId: Long,
                assetId: Long,
                description: String?,
                resourceId: Long,
                modifyDate: Long,
                isComplete: Int,
                performedBy: Long,
                completionDate: Long,
                requestDate: Long,
                startDate: Long) : this(id, workCategoryId, assetId, description ?: "", resourceId,
            performedBy, completionDate, requestDate, modifyDate, isComplete, startDate)

    /**
     * Converts a row of the ODC table ASSET_MAINT_REQUEST; the status keeps its Flex number.
     */
    constructor(odc: OdcWorkOrder) : this(odc.id, odc.categoryId, odc.assetId, odc.description ?: "",
            odc.assignedResourceId, odc.perfomedBy, odc.completedDate, odc.requestDate, odc.modifyDate,
            odc.isComplete, odc.startDate)

    /**
     * Reads in the exact order writeToParcel writes. readValue pairs with writeValue to restore a
     * null id, and a null string read back becomes "". Any mismatch in order or type shifts every
     * later value.
     */
    constructor(source: Parcel) : this(
            source.readValue(Long::class.java.classLoader) as Long?,
            source.readLong(),
            source.readLong(),
            source.readString() ?: "",
            source.readLong(),
            source.readLong(),
            source.readLong(),
            source.readLong(),
            source.readLong(),
            source.readInt(),
            source.readLong())

    /**
     * Builds a separate instance with the same field values, so later assignments to one object's
     * fields don't reach the other.
     */
    fun copy(): WorkOrder = WorkOrder(id, categoryId, assetId, description, assignedResourceId, perfomedBy,
            workCompleted, workRequested, modifyDate, status, startDate)

    override fun getFieldId(): Long = id ?: 0

    override fun getFieldDescription(): String = description

    /**
     * Nothing such as a file descriptor is written, so the content flags are 0.
     */
    override fun describeContents() = 0

    /**
     * Same order as the Parcel constructor reads.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeValue(id)
        writeLong(categoryId)
        writeLong(assetId)
        writeString(description)
        writeLong(assignedResourceId)
        writeLong(perfomedBy)
        writeLong(workCompleted)
        writeLong(workRequested)
        writeLong(modifyDate)
        writeInt(status)
        writeLong(startDate)
    }

    /**
     * Compares all eleven fields. The javaClass check means an instance of a subclass is never
     * equal to a WorkOrder.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WorkOrder

        if (id != other.id) return false
        if (categoryId != other.categoryId) return false
        if (assetId != other.assetId) return false
        if (description != other.description) return false
        if (assignedResourceId != other.assignedResourceId) return false
        if (perfomedBy != other.perfomedBy) return false
        if (workCompleted != other.workCompleted) return false
        if (workRequested != other.workRequested) return false
        if (modifyDate != other.modifyDate) return false
        if (status != other.status) return false
        if (startDate != other.startDate) return false

        return true
    }

    /**
     * Uses the same fields as equals with the usual 31 multiplier, so equal orders hash alike. A
     * null id contributes 0, and the Int status is added directly without hashCode.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + categoryId.hashCode()
        result = 31 * result + assetId.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + assignedResourceId.hashCode()
        result = 31 * result + perfomedBy.hashCode()
        result = 31 * result + workCompleted.hashCode()
        result = 31 * result + workRequested.hashCode()
        result = 31 * result + modifyDate.hashCode()
        result = 31 * result + status
        result = 31 * result + startDate.hashCode()
        return result
    }

    companion object {
        const val WO_PAGE = "WO_PAGE"
        const val WO_TYPE = "WO_TYPE"

        const val WO_PAGE_SEARCH = 0
        const val WO_PAGE_MY = 1
        const val WO_PAGE_ASSET = 2

        @JvmField
        val CREATOR: Parcelable.Creator<WorkOrder> = object : Parcelable.Creator<WorkOrder> {
            override fun createFromParcel(source: Parcel) = WorkOrder(source)
            // Returns an array of the requested size filled with nulls, as Parcelable.Creator
            // expects.
            override fun newArray(size: Int) = arrayOfNulls<WorkOrder?>(size)
        }
    }
}
