/*
 * Declares the app's data operations, each returning an RxJava Observable so callers subscribe for
 * the result or error instead of blocking. Paged queries take a page number, a page size and a
 * SortOrderDb, and work order queries also take how many days back to search. Write operations
 * take local model objects and emit the server's response, a saved note or a Boolean outcome.
 * Adding, editing and photo upload for notes also take the owning work order, while deleting a
 * note takes only the note.
 */
package com.raldanor.assetmanagement.service

import android.net.Uri
import com.raldanor.assetmanagement.model.AssetFilter
import com.raldanor.assetmanagement.model.AssetResponse
import com.raldanor.assetmanagement.model.MobileUser
import com.raldanor.assetmanagement.model.RelatedAssetResponse
import com.raldanor.assetmanagement.model.WorkOrderFilter
import com.raldanor.assetmanagement.model.WorkOrderResponse
import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.model.db.Escalate
import com.raldanor.assetmanagement.model.db.Location
import com.raldanor.assetmanagement.model.db.RelatedAsset
import com.raldanor.assetmanagement.model.db.WorkOrder
import com.raldanor.assetmanagement.model.db.WorkOrderNote
import com.raldanor.assetmanagement.mvp.presenter.SortOrderDb
import com.raldanor.assetmanagement.utils.DataTypes
import com.raldanor.assetmanagement.utils.WorkOrderStatus
import io.reactivex.Observable
import kotlin.Pair
import org.json.JSONException

interface IDataManager {

    fun login(login: String, pass: String): Observable<MobileUser>

    fun getMyWorkOrders(type: Int, daysBackToSearch: Int, page: Int, size: Int, sortOrder: SortOrderDb) : Observable<List<WorkOrderResponse>>

    fun getAssetWorkOrders(asset: Asset, daysBackToSearch: Int, page: Int, size: Int, sortOrder: SortOrderDb): Observable<List<WorkOrderResponse>>

    fun getSubAssetsHistory( assetId: Long, page: Int, size: Int, sortOrder: SortOrderDb): Observable<List<RelatedAssetResponse>>

    /**
     * Unlike getMyWorkOrders, which takes an Int type, the status here is a WorkOrderStatus value.
     */
    fun searchWorkOrders(filter: WorkOrderFilter, page: Int, size: Int, status: WorkOrderStatus, sortOrder: SortOrderDb): Observable<List<WorkOrderResponse>>

    fun updateWorkOrder(workOrder: WorkOrder): Observable<WorkOrderResponse>

    fun searchAssets(asset: AssetFilter, page: Int, size: Int, sortOrder: SortOrderDb): Observable<List<AssetResponse>>

    fun addWorkOrderNote(workOrderNote: WorkOrderNote, workOrder: WorkOrder): Observable<WorkOrderNote>

    fun getWorkOrderNotes(workOrder: WorkOrder): Observable<List<WorkOrderNote>>

    fun deleteWorkOrderNote(workOrderNote: WorkOrderNote): Observable<Boolean>

    fun editWorkOrderNote(workOrderNote: WorkOrderNote, workOrder: WorkOrder): Observable<WorkOrderNote>

    /**
     * The element type depends on dataType, hence the star-projected list; limit and offset page
     * through the results, and depends is optional.
     */
    fun searchData( dataType: DataTypes, request: String, limit: Int, offset: Int, depends: String="" ): Observable<out List<*>>

    /**
     * Takes the same arguments as searchData but emits pairs of strings instead of untyped items.
     */
    fun searchChooseData( dataType: DataTypes, request: String, limit: Int, offset: Int, depends: String="" ): Observable<List<Pair<String, String>>>

    /**
     * A call that sets no paging asks for limit 15 at offset 0, a single first page.
     */
    fun getListOfData(dataType: DataTypes, limit: Int = 15, offset: Int = 0, depends: String="" ): Observable<List<Pair<String, String>>>

    fun getSubAssets(asset: Asset, sortOrder: SortOrderDb): Observable<List<RelatedAssetResponse>>

    /**
     * Emits the parent asset as it stands after the relation is removed.
     */
    fun removeSubAsset(relatedAsset: RelatedAsset): Observable<AssetResponse>

    /**
     * Takes the old relation and the new one in that order.
     */
    fun swapSubAsset(relatedAssetOld: RelatedAsset, relatedAssetNew: RelatedAsset): Observable<Boolean>

    /**
     * The annotation makes JSONException a declared checked exception for Java callers; Kotlin
     * callers are not forced to catch it.
     */
    @Throws(JSONException::class)
    fun updateAssetLocation(asset: Asset, currentLocation: Location): Observable<AssetResponse>

    /**
     * Paged like searchAssets, with an extra asset id passed as olrAssetId.
     */
    fun getAvailableSubAssets(assetFilter: AssetFilter, olrAssetId: Long, page: Int, size: Int, sortOrder: SortOrderDb): Observable<List<AssetResponse>>

    fun updateAsset(asset: Asset): Observable<AssetResponse>

    fun updateDevice(): Observable<Boolean>

    /**
     * The new password is passed twice, as entered and as confirmed.
     */
    fun changePassword(currentPassword: String, newPassword: String, confirmPassword: String): Observable<String>

    fun addDevicetoFlex(login: String, pass: String): Observable<Boolean>

    /**
     * Emits a WorkOrderResponse rather than returning the WorkOrder passed in.
     */
    fun addWorkOrder(workOrder: WorkOrder): Observable<WorkOrderResponse>

    fun addSubAsset(asset: RelatedAsset): Observable<RelatedAsset>

    /**
     * imageToUpload is an android.net.Uri, so the caller passes a reference to the image rather
     * than its bytes.
     */
    fun uploadPhoto(workOrderNote: WorkOrderNote, workOrder: WorkOrder, imageToUpload: Uri): Observable<WorkOrderNote>

    fun deactivateAsset(asset: Asset): Observable<AssetResponse>

    /**
     * Unlike the other work order writes, this emits only a Boolean outcome.
     */
    fun addEscalation(escalate: Escalate, workOrder: WorkOrder): Observable<Boolean>
}
