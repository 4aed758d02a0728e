/*
 * Turns API response models into local database entities and the response wrappers that bundle
 * them. Asset conversion is the base step: the history and work-order converters each call it on
 * their nested asset and reuse its asset, category and location. Every timestamp leaves here as
 * whole epoch seconds, parsed from UTC text by dateFormat. Parse errors and failed non-null
 * assertions in these steps propagate to the caller.
 */
package com.raldanor.assetmanagement.utils

import com.raldanor.assetmanagement.model.AssetResponse
import com.raldanor.assetmanagement.model.MobileUser
import com.raldanor.assetmanagement.model.RelatedAssetResponse
import com.raldanor.assetmanagement.model.WorkOrderResponse
import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.model.db.AssetCategory
import com.raldanor.assetmanagement.model.db.Location
import com.raldanor.assetmanagement.model.db.LocationType
import com.raldanor.assetmanagement.model.db.RelatedAsset
import com.raldanor.assetmanagement.model.db.WorkCategory
import com.raldanor.assetmanagement.model.db.WorkOrder
import com.raldanor.assetmanagement.model.db.WorkOrderNote
import com.raldanor.assetmanagement.model.response.AssetApiResponse
import com.raldanor.assetmanagement.model.response.AssetHistoryApiResponse
import com.raldanor.assetmanagement.model.response.WorkOrderApiResponse
import com.raldanor.assetmanagement.model.response.WorkOrderNoteApiResponse
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object ApiConverter {
    // A new format on each use: SimpleDateFormat is not thread-safe, and the lists convert on several threads at once
    val dateFormat: DateFormat get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    /**
     * Unlike dateFormat, this is one shared instance with the device's default time zone, and its
     * trailing z pattern reads a zone name from the text.
     */
    val photoDateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale.US)

    /**
     * Throws if assetCategory is null, because its uid is asserted non-null. It also throws if the
     * looked-up location type has a null id.
     */
    fun convertAssetResponse(assetApiResponse: AssetApiResponse): AssetResponse {


        // Without a reported location, an empty location with id 0 is used
        val location = run {
            // Only the first entry of assetLocation is used; any further entries are ignored.
            if (assetApiResponse.assetLocation != null && assetApiResponse.assetLocation!!.isNotEmpty()) {
                Location(
                        assetApiResponse.assetLocation!![0].uid,
                        assetApiResponse.assetLocation!![0].description,
                        LocationType.Util.getLocationTypeFromString(assetApiResponse.assetLocationType).id!!,
                        assetApiResponse.assetLocationDetail)
            } else {
                Location(
                        0,
                        "",
                        LocationType.Util.getLocationTypeFromString(assetApiResponse.assetLocationType).id!!,
                        assetApiResponse.assetLocationDetail)
            }
        }
        // The timestamp conversion truncates, so 1500 ms becomes 1 second. isActive is stored as 1
        // or 0, and a null subAssets list stays null.
        val asset = Asset(
                assetApiResponse.uid,
                assetApiResponse.assetCategory?.uid!!,
                assetApiResponse.description,
                location.id,
                location.locationType,
                assetApiResponse.meterNumber,
                "",
                assetApiResponse.serialNumber,
                TimeUnit.MILLISECONDS.toSeconds(dateFormat.parse(assetApiResponse.lastModifyDate).time),
                assetApiResponse.assetZone?.description,
                assetApiResponse.assetZone?.uid,
                assetApiResponse.assetGroup?.description,
                assetApiResponse.assetGroup?.uid,
                assetApiResponse.notes,
                assetApiResponse.assetLocationDetail,
                assetApiResponse.parent,
                if(assetApiResponse.isActive) 1 else 0,
                assetApiResponse.subAssets?.map { it.uid }

        )

        // A missing category description becomes an empty string rather than null.
        val assetCategory = AssetCategory(
                assetApiResponse.assetCategory?.uid!!,
                1,
                assetApiResponse.assetCategory?.description ?: ""
        )

        return AssetResponse(asset, assetCategory, location, assetApiResponse.activeWorkOrderCount)
    }

    /**
     * Date parse failures here and inside convertAssetResponse escape the try below and reach the
     * caller.
     */
    @Throws(ParseException::class)
    fun convertAssetHistoryResponse(parentId: Long, assetHistoryApiResponse: AssetHistoryApiResponse, setIsHistorical : Boolean = true): RelatedAssetResponse {
        val assetResponse = convertAssetResponse(assetHistoryApiResponse.asset!!)

        // A null or blank end date means the relation is still open, so the current time is used
        // as its end.
        val endDate = assetHistoryApiResponse.endDate ?: ""
        val endTime=
                if (endDate .isBlank()){
                    TimeUnit.MILLISECONDS.toSeconds(Date().time)
                }else
                    TimeUnit.MILLISECONDS.toSeconds(dateFormat.parse(endDate ).time)
        val startDate = assetHistoryApiResponse.startDate

        val startTime=
                if (startDate.isBlank() ) TimeUnit.MILLISECONDS.toSeconds(Date().time)
                else
                    TimeUnit.MILLISECONDS.toSeconds(dateFormat.parse(startDate).time)

        // Only building the result is guarded. On failure an empty RelatedAssetResponse is
        // returned, and its isHistorical flag is left unset.
        return try {
            val resp = RelatedAssetResponse(
                    RelatedAsset(parentId, assetResponse.asset.id, startTime, endTime, endTime),
                    assetResponse.asset,
                    assetResponse.category!!,
                    assetResponse.location!!)
            resp.isHistorical = setIsHistorical
            resp
        } catch (e: Exception) {
            e.printStackTrace()
            RelatedAssetResponse()
        }
    }

    /**
     * Category, assigned resource and all four date strings are required; a null or unparsable one
     * throws.
     */
    fun convertWorkOrderResponse(workOrderApiResponse: WorkOrderApiResponse): WorkOrderResponse {
        val assetResponse = convertAssetResponse(workOrderApiResponse.asset!!)

        val workOrder = WorkOrder(
                workOrderApiResponse.uid,
                workOrderApiResponse.category?.uid!!,
                assetResponse.asset.id,
                workOrderApiResponse.description,
                workOrderApiResponse.assignedResource?.uid!!,
                TimeUnit.MILLISECONDS.toSeconds(dateFormat.parse(workOrderApiResponse.modifyDate).time),
                if (workOrderApiResponse.status == "In Progress") {
                    // "In Progress" contains a space, so it cannot be matched by valueOf and is
                    // mapped explicitly.
                    FlexWorkOrderStatus.InProgress.status
                } else {
                    // valueOf needs the exact constant name and throws IllegalArgumentException
                    // for any other status text.
                    FlexWorkOrderStatus.valueOf(workOrderApiResponse.status).status
                },
                workOrderApiResponse.performedBy,
                TimeUnit.MILLISECONDS.toSeconds(dateFormat.parse(workOrderApiResponse.workEnds).time),
                TimeUnit.MILLISECONDS.toSeconds(dateFormat.parse(workOrderApiResponse.dateRequested).time),
                TimeUnit.MILLISECONDS.toSeconds(dateFormat.parse(workOrderApiResponse.workBegins).time)
        )
        val workOrderCategory = WorkCategory(
                workOrderApiResponse.category?.uid!!,
                1,
                workOrderApiResponse.category?.description!!
        )
        // An assignee is an active user: the local users table, where the cache stores it, lists only those
        val mobileUser = MobileUser(
                workOrderApiResponse.assignedResource?.uid!!,
                workOrderApiResponse.assignedResource?.description!!,
                workOrderApiResponse.assignedResource?.description!!
        ).apply { isActive = 1 }
        return WorkOrderResponse(workOrder, assetResponse.asset, assetResponse.category!!, assetResponse.location!!, workOrderCategory, mobileUser)
    }

    /**
     * Throws if the work order has no id or the note has no type description.
     */
    @Throws(ParseException::class)
    fun convertWorkOrderNoteResponse(workOrderNoteApiResponse: WorkOrderNoteApiResponse, workOrder: WorkOrder): WorkOrderNote {
        // modifyDate is parsed twice. The first parse uses the UTC ISO pattern; the last parse
        // uses DeviceHelper.DATE_FORMAT in the device's default zone, so the two values can differ
        // by the zone offset.
        return WorkOrderNote(
            workOrderNoteApiResponse.uid,
            workOrder.id!!,
                0L,
            workOrder.assignedResourceId,
            TimeUnit.MILLISECONDS.toSeconds(dateFormat.parse(workOrderNoteApiResponse.modifyDate).time),
            workOrderNoteApiResponse.text,
            workOrderNoteApiResponse.attachment,
            workOrderNoteApiResponse.type?.description!!,
            null,
            TimeUnit.MILLISECONDS.toSeconds(SimpleDateFormat(DeviceHelper.DATE_FORMAT, Locale.US).parse(workOrderNoteApiResponse.modifyDate).time)
        )
    }
}
