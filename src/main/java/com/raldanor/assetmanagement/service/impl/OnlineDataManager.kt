/*
 * Gives the app its data by calling the remote API, converting each server response with
 * ApiConverter and, for most read calls, storing the converted items in the cache as they pass.
 * localStorage supplies the logged-in user's credentials and the number of days of scheduled work
 * orders to show. The list searches convert and cache on an io thread, gather the results with
 * toList, and deliver one list on the main thread. Three lookup methods emit an
 * IllegalStateException instead of data. Write calls return the converted server reply without
 * touching the cache.
 */
package com.raldanor.assetmanagement.service.impl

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
import com.raldanor.assetmanagement.service.ICacheManager
import com.raldanor.assetmanagement.service.IDataManager
import com.raldanor.assetmanagement.service.IRemoteManager
import com.raldanor.assetmanagement.service.IStorageManager
import com.raldanor.assetmanagement.utils.ApiConverter
import com.raldanor.assetmanagement.utils.DataTypes
import com.raldanor.assetmanagement.utils.WorkOrderStatus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.Pair
import org.joda.time.DateTime
import org.joda.time.Period

/**
 * Holds no state of its own beyond the three collaborators passed in: remoteApi for every network
 * call, localStorage for user settings, and cache as the place where fetched responses are
 * written.
 */
class OnlineDataManager(
        val remoteApi: IRemoteManager,
        val localStorage: IStorageManager,
        val cache: ICacheManager) : IDataManager {

    override fun login(login: String, pass: String): Observable<MobileUser> = remoteApi.login(login, pass)

    override fun changePassword(currentPassword: String, newPassword: String, confirmPassword: String) =
            remoteApi.changePassword(currentPassword, newPassword, confirmPassword)

    override fun addDevicetoFlex(login: String, pass: String) = remoteApi.addDevice(login, pass)

    /**
     * This method and the two search methods below emit IllegalStateException to every subscriber
     * and never call the server or the cache.
     */
    override fun getListOfData(dataType: DataTypes, limit: Int, offset: Int, depends: String) =
            Observable.error<List<Pair<String, String>>>(IllegalStateException())

    override fun searchData(dataType: DataTypes, request: String, limit: Int, offset: Int, depends: String) =
            Observable.error<List<Any>>(IllegalStateException())

    override fun searchChooseData(
            dataType: DataTypes, request: String, limit: Int, offset: Int, additionalQueryFilter: String) =
            Observable.error<List<Pair<String, String>>>(IllegalStateException())

    /**
     * Subscribes upstream on io, converts each asset and caches it one by one, then emits the
     * whole page as a single list on the main thread. Because toList waits for completion, nothing
     * is emitted until the remote call completes. A page with no items yields an empty list.
     */
    override fun searchAssets(filter: AssetFilter, page: Int, size: Int, sortOrder: SortOrderDb)
            : Observable<List<AssetResponse>> {
        return remoteApi.searchAssets(filter, page, size, sortOrder)
                .flatMap { Observable.fromIterable(it) }
                .map { ApiConverter.convertAssetResponse(it) }
                .subscribeOn(Schedulers.io())
                .doOnNext { cache.putAssetResponse(it) }
                .toList()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Each child response must carry an asset, a category and a location, because the !! operators
     * turn a missing one into an error that ends the stream. Each child is cached before it is
     * wrapped into a RelatedAsset.
     */
    override fun getSubAssets(asset: Asset, sortOrder: SortOrderDb)
            : Observable<List<RelatedAssetResponse>> {
        return remoteApi.getSubAssets(asset, sortOrder)
                .observeOn(Schedulers.io())
                .flatMap { Observable.fromIterable(it) }
                .doOnNext { response ->
                    cache.putAssetResponse(
                            AssetResponse(response.asset!!,
                                    response.assetCategory!!,
                                    response.location!!))
                }
                .map {
                    // Builds the link as parent = asset.id, child = the returned asset id. A
                    // missing start or end date becomes the current time in seconds. The modify
                    // date is cut from milliseconds to seconds, so 1500000000123 ms becomes
                    // 1500000000.
                    RelatedAssetResponse(
                            RelatedAsset(asset.id,
                                    it.asset?.id!!,
                                    it.relatedAsset?.startDate ?: TimeUnit.MILLISECONDS.toSeconds(Date().time),
                                    it.relatedAsset?.endDate ?: TimeUnit.MILLISECONDS.toSeconds(Date().time),
                                    TimeUnit.MILLISECONDS.toSeconds(it.asset?.lastModifyDate?.time!!)),
                            it.asset!!, it.assetCategory!!, it.location!!)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .toList()
                .toObservable()
    }

    /**
     * Converts each history entry against the given assetId. It does not cache them and does not
     * switch threads.
     */
    override fun getSubAssetsHistory(assetId: Long, page: Int, size: Int, sortOrder: SortOrderDb)
            : Observable<List<RelatedAssetResponse>> {
        return remoteApi.getSubAssetsHistory(assetId, page, size, sortOrder)
                .map { it.map { ApiConverter.convertAssetHistoryResponse(assetId, it) } }
    }

    /**
     * The server's reply is discarded: each emission from the add call is replaced by the
     * RelatedAsset that was passed in.
     */
    override fun addSubAsset(relatedAsset: RelatedAsset): Observable<RelatedAsset> {
        return remoteApi.addSubAssets(relatedAsset.parent, relatedAsset.child)
                .flatMap { Observable.just(relatedAsset) }
    }

    override fun swapSubAsset(old: RelatedAsset, asset: RelatedAsset): Observable<Boolean> {
        return try {
            // The removal completes before the new link is requested, and the add runs only if the
            // removal succeeded. True means the server accepted both calls. An error from either
            // call is printed and yields false, as does a RuntimeException thrown while setting up
            // the calls.
            removeSubAsset(old)
                    .ignoreElements()
                    .andThen(addSubAsset(asset).ignoreElements())
                    .andThen(Observable.just(true))
                    .onErrorReturn { t: Throwable -> t.printStackTrace(); false }
        } catch (t: RuntimeException) {
            Observable.just(false)
        }

    }

    /**
     * The unlink call returns an asset, which is converted and returned to the caller.
     */
    override fun removeSubAsset(relatedAsset: RelatedAsset): Observable<AssetResponse> {
        return remoteApi.removeSubAsset(relatedAsset.parent, relatedAsset.child)
                .map { ApiConverter.convertAssetResponse(it) }
    }

    /**
     * Converts the whole page in one step, then caches each converted asset before the list is
     * passed on.
     */
    override fun getAvailableSubAssets(
            filter: AssetFilter, assetId: Long, page: Int, size: Int, sortOrder: SortOrderDb)
            : Observable<List<AssetResponse>> {
        return remoteApi.getAvailableSubAssets(filter, assetId, page, size, sortOrder)
                .map { it.map { ApiConverter.convertAssetResponse(it) } }
                .doOnNext { it.forEach { cache.putAssetResponse(it) } }
    }

    override fun searchWorkOrders(
            filter: WorkOrderFilter, page: Int, size: Int, status: WorkOrderStatus, sortOrder: SortOrderDb)
            : Observable<List<WorkOrderResponse>> {
        // Non-completed orders are limited to those scheduled within the configured number of days
        return remoteApi.searchWorkOrder(filter, page, size, status, WorkOrder.WO_PAGE_SEARCH, sortOrder,
                if (status == WorkOrderStatus.Completed) {
                    // Completed orders are requested with null in place of a time bound.
                    null
                } else {
                    // Bound in epoch seconds: now plus showScheduledWODays whole days. With now at
                    // 1700000000 s and a setting of 7 days, 7 × 86400 = 604800, giving 1700604800.
                    DateTime.now().millis / 1000 + Period.days(localStorage.showScheduledWODays).toStandardSeconds().seconds
                })
                .observeOn(Schedulers.io())
                .flatMap { Observable.fromIterable(it) }
                .map { ApiConverter.convertWorkOrderResponse(it) }
                .doOnNext { cache.putWorkOrderResponse(it) }
                .toList()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The type is an index into WorkOrderStatus.values(). An index out of range throws while the
     * Observable is being built, not through onError. The filter is built from the stored user
     * credentials and daysBackToSearch.
     */
    override fun getMyWorkOrders(type: Int, daysBackToSearch: Int, page: Int, size: Int, sortOrderDb: SortOrderDb)
            : Observable<List<WorkOrderResponse>> {
        return remoteApi.searchWorkOrder(WorkOrderFilter(localStorage.userCredentials, daysBackToSearch),
                page, size, WorkOrderStatus.values()[type], WorkOrder.WO_PAGE_MY, sortOrderDb,
                if(WorkOrderStatus.values()[type] == WorkOrderStatus.Completed) {
                    null
                } else {
                // Uses the same epoch-second bound as searchWorkOrders: now plus
                // showScheduledWODays days.
                DateTime.now().millis / 1000 + Period.days(localStorage.showScheduledWODays).toStandardSeconds().seconds
                })
                .observeOn(Schedulers.io())
                .flatMap { Observable.fromIterable(it) }
                .map { ApiConverter.convertWorkOrderResponse(it) }
                .doOnNext { cache.putWorkOrderResponse(it) }
                .toList()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * This has no scheduled-date bound. It uses the same convert, cache, collect and main-thread
     * path as the other work order searches.
     */
    override fun getAssetWorkOrders(asset: Asset, daysBackToSearch: Int, page: Int, size: Int, sortOrderDb: SortOrderDb)
            : Observable<List<WorkOrderResponse>> {
        return remoteApi.searchAssetWorkOrders(asset, daysBackToSearch, page, size, sortOrderDb)
                .observeOn(Schedulers.io())
                .flatMap { Observable.fromIterable(it) }
                .map { ApiConverter.convertWorkOrderResponse(it) }
                .doOnNext { cache.putWorkOrderResponse(it) }
                .toList()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Neither the added nor the updated work order below is written to the cache. Only the
     * converted reply is returned.
     */
    override fun addWorkOrder(workOrder: WorkOrder): Observable<WorkOrderResponse> {
        return remoteApi.addWorkOrder(workOrder)
                .map { ApiConverter.convertWorkOrderResponse(it) }
    }

    override fun updateWorkOrder(workOrder: WorkOrder): Observable<WorkOrderResponse> {
        return remoteApi.updateWorkOrder(workOrder)
                .map { ApiConverter.convertWorkOrderResponse(it) }
    }

    /**
     * Each note is converted against the given workOrder, and the list is cached under
     * workOrder.id. A null id fails the stream inside doOnNext.
     */
    override fun getWorkOrderNotes(workOrder: WorkOrder): Observable<List<WorkOrderNote>> {
        return remoteApi.getWorkOrderNotes(workOrder)
                .observeOn(Schedulers.io())
                .map { it.map { ApiConverter.convertWorkOrderNoteResponse(it, workOrder) } }
                .doOnNext { cache.putNotesResponse(workOrder.id!!, it) }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Adding and editing a note both return the server's copy, converted against the given
     * workOrder.
     */
    override fun addWorkOrderNote(workOrderNote: WorkOrderNote, workOrder: WorkOrder): Observable<WorkOrderNote> {
        return remoteApi.addWorkOrderNote(workOrderNote)
                .map { ApiConverter.convertWorkOrderNoteResponse(it, workOrder) }
    }

    override fun editWorkOrderNote(workOrderNote: WorkOrderNote, workOrder: WorkOrder): Observable<WorkOrderNote> {
        return remoteApi.editWorkOrderNote(workOrderNote)
                .map { ApiConverter.convertWorkOrderNoteResponse(it, workOrder) }
    }

    override fun deleteWorkOrderNote(workOrderNote: WorkOrderNote): Observable<Boolean> =
            remoteApi.deleteWorkOrderNote(workOrderNote)

    /**
     * Sends status false. Only the first asset of the returned list is converted, so an empty list
     * fails with NoSuchElementException.
     */
    override fun deactivateAsset(asset: Asset): Observable<AssetResponse> {
        return remoteApi.setAssetStatus(asset, false)
                .map { ApiConverter.convertAssetResponse(it.first()) }
    }

    /**
     * True only when the returned work order's assigned resource id equals the resource named in
     * the escalation.
     */
    override fun addEscalation(escalate: Escalate, workOrder: WorkOrder): Observable<Boolean> {
        return remoteApi.escalateWorkOrder(escalate)
                .map { ApiConverter.convertWorkOrderResponse(it) }
                .map { it.workOrder.assignedResourceId == escalate.assignedResource }
    }

    /**
     * The File is built from the Uri's path component, so the photo must be reachable as a local
     * file path.
     */
    override fun uploadPhoto(workOrderNote: WorkOrderNote, workOrder: WorkOrder, photo: Uri)
            : Observable<WorkOrderNote> {
        return remoteApi.addWorkOrderPhotoNote(workOrderNote, File(photo.path))
                .map { ApiConverter.convertWorkOrderNoteResponse(it, workOrder) }
    }

    override fun updateDevice(): Observable<Boolean> = remoteApi.updateDeviceInfo()

    /**
     * The server's asset reply is converted and returned. It is not cached, and the same holds for
     * updateAsset below.
     */
    override fun updateAssetLocation(asset: Asset, location: Location): Observable<AssetResponse> {
        return remoteApi.updateAssetLocation(asset, location)
                .map { ApiConverter.convertAssetResponse(it) }
    }

    override fun updateAsset(asset: Asset): Observable<AssetResponse> {
        return remoteApi.updateAssetDescription(asset)
                .map { ApiConverter.convertAssetResponse(it) }
    }
}
