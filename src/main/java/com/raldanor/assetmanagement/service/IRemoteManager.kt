/*
 * Declares the server-facing operations the app calls, each returning an RxJava Observable that
 * emits the result. It covers device registration and login, paged searches of assets and work
 * orders, and writes to work orders, notes, asset status and asset relations. Searches take page,
 * size and a SortOrderDb, so callers request one slice at a time in a chosen order. Most write
 * calls also accept an optional guid that defaults to null, so callers may leave it out.
 */
package com.raldanor.assetmanagement.service

import com.raldanor.assetmanagement.model.AssetFilter
import com.raldanor.assetmanagement.model.MobileUser
import com.raldanor.assetmanagement.model.RelatedAssetResponse
import com.raldanor.assetmanagement.model.WorkOrderFilter
import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.model.db.Escalate
import com.raldanor.assetmanagement.model.db.Location
import com.raldanor.assetmanagement.model.db.WorkOrder
import com.raldanor.assetmanagement.model.db.WorkOrderNote
import com.raldanor.assetmanagement.model.response.AssetApiResponse
import com.raldanor.assetmanagement.model.response.AssetHistoryApiResponse
import com.raldanor.assetmanagement.model.response.WorkOrderApiResponse
import com.raldanor.assetmanagement.model.response.WorkOrderNoteApiResponse
import com.raldanor.assetmanagement.mvp.presenter.SortOrderDb
import com.raldanor.assetmanagement.utils.WorkOrderStatus

import io.reactivex.Observable

import java.io.File

import org.json.JSONException

interface IRemoteManager {
    fun addDevice(username: String, pass: String): Observable<Boolean>
    fun updateDeviceInfo(): Observable<Boolean>
    fun login(login: String, pass: String): Observable<MobileUser>
    fun changePassword(currentPass: String, newPass: String, confirmPass: String): Observable<String>

    fun searchAssets(filter: AssetFilter, page: Int, size: Int, sortOrder: SortOrderDb): Observable<List<AssetApiResponse>>
    /**
     * Besides paging, work order search narrows by status and by scheduledWODaysBack;
     * workOrderStartDateMillis is nullable, so callers without a start date pass null.
     */
    fun searchWorkOrder(filter: WorkOrderFilter, page: Int, size: Int, status: WorkOrderStatus, scheduledWODaysBack:Int, sortOrder: SortOrderDb, workOrderStartDateMillis:Long?): Observable<List<WorkOrderApiResponse>>
    fun searchAssetWorkOrders(asset: Asset, daysBackToSearch: Int, page: Int, size: Int, sortOrder: SortOrderDb): Observable<List<WorkOrderApiResponse>>
    fun getAvailableSubAssets(filter: AssetFilter, parentId: Long, page: Int, size: Int, sortOrder: SortOrderDb): Observable<List<AssetApiResponse>>
    fun getSubAssetsHistory(assetId: Long, page: Int, size: Int, sortOrder: SortOrderDb): Observable<List<AssetHistoryApiResponse>>

    /**
     * Default arguments declared here apply to calls made through the interface type, and
     * overriding implementations cannot redeclare them.
     */
    fun escalateWorkOrder(escalate: Escalate, guid: String? = null): Observable<WorkOrderApiResponse>
    fun updateWorkOrder(order: WorkOrder, guid: String? = null): Observable<WorkOrderApiResponse>
    fun addWorkOrder(order: WorkOrder, guid: String? = null): Observable<WorkOrderApiResponse>
    fun setAssetStatus(asset: Asset, complete: Boolean, guid: String? = null): Observable<List<AssetApiResponse>>

    fun getWorkOrderNotes(workOrder: WorkOrder): Observable<List<WorkOrderNoteApiResponse>>
    fun deleteWorkOrderNote(workOrderNote: WorkOrderNote, guid: String? = null): Observable<Boolean>
    fun editWorkOrderNote(workOrderNote: WorkOrderNote, guid: String? = null): Observable<WorkOrderNoteApiResponse>
    fun addWorkOrderNote(workOrderNote: WorkOrderNote, guid: String? = null): Observable<WorkOrderNoteApiResponse>
    /**
     * Unlike the other note writes, this one also takes the photo as a File alongside the note.
     */
    fun addWorkOrderPhotoNote(workOrderNote: WorkOrderNote, photo: File, guid: String? = null): Observable<WorkOrderNoteApiResponse>

    fun removeSubAsset(parent: Long, child: Long, guid: String? = null): Observable<AssetApiResponse>
    fun addSubAssets(parent: Long, child: Long, guid: String? = null): Observable<AssetApiResponse>
    @Throws(JSONException::class)
    fun updateAssetLocation(asset: Asset, location: Location): Observable<AssetApiResponse>
    fun updateAssetDescription(asset: Asset): Observable<AssetApiResponse>

    /**
     * Unlike the searches, related sub-assets are fetched with no page or size, only a sort order.
     */
    fun getSubAssets(asset: Asset, sortOrder: SortOrderDb): Observable<List<RelatedAssetResponse>>
}
