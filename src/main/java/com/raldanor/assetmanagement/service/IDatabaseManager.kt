/*
 * Declares the local database layer: storing and reading assets, work orders, notes, locations,
 * users, categories and daily history, plus a queue of offline transactions. Reads mostly return
 * RxJava Observables, while the Blocking variants and most writes return plain values, so those
 * run on the caller's thread. Offline changes are added through the add…OfflineTransaction methods
 * and read back through the get…OfflineTransactions methods, and each sent one is then reported
 * through successTransaction or failedTransaction. The generic getItem, getAllItems and
 * searchItems read any class from a named table and choose the database through db, which defaults
 * to DatabaseManager.LOCAL.
 */
package com.raldanor.assetmanagement.service

import com.pushtorefresh.storio3.Optional
import com.raldanor.assetmanagement.model.AssetFilter
import com.raldanor.assetmanagement.model.AssetResponse
import com.raldanor.assetmanagement.model.DailyHistoryAssetResponse
import com.raldanor.assetmanagement.model.DailyHistoryWorkOrderResponse
import com.raldanor.assetmanagement.model.MobileUser
import com.raldanor.assetmanagement.model.RelatedAssetResponse
import com.raldanor.assetmanagement.model.WorkOrderFilter
import com.raldanor.assetmanagement.model.WorkOrderResponse
import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.model.db.AssetCategory
import com.raldanor.assetmanagement.model.db.AssetGroup
import com.raldanor.assetmanagement.model.db.AssignmentRule
import com.raldanor.assetmanagement.model.db.CitationLocation
import com.raldanor.assetmanagement.model.db.DailyHistoryAsset
import com.raldanor.assetmanagement.model.db.DailyHistoryWorkOrder
import com.raldanor.assetmanagement.model.db.Escalate
import com.raldanor.assetmanagement.model.db.Location
import com.raldanor.assetmanagement.model.db.LocationType
import com.raldanor.assetmanagement.model.db.RelatedAsset
import com.raldanor.assetmanagement.model.db.TopLocation
import com.raldanor.assetmanagement.model.db.WorkCategory
import com.raldanor.assetmanagement.model.db.WorkOrder
import com.raldanor.assetmanagement.model.db.WorkOrderNote
import com.raldanor.assetmanagement.model.offline.AssetOffline
import com.raldanor.assetmanagement.model.offline.AssetOfflineResponse
import com.raldanor.assetmanagement.model.offline.RelatedAssetOffline
import com.raldanor.assetmanagement.model.offline.RelatedAssetOfflineResponse
import com.raldanor.assetmanagement.model.offline.WorkOrderNoteOffline
import com.raldanor.assetmanagement.model.offline.WorkOrderNoteOfflineResponse
import com.raldanor.assetmanagement.model.offline.WorkOrderOffline
import com.raldanor.assetmanagement.model.offline.WorkOrderOfflineResponse
import com.raldanor.assetmanagement.mvp.presenter.SortOrderDb
import com.raldanor.assetmanagement.service.impl.db.DatabaseManager
import io.reactivex.Observable

interface IDatabaseManager {

    /**
     * Takes only an id, while getLocation and getLocationBlocking also need a location type.
     */
    fun getLocationById(locationId: Long): Observable<Location>

    fun putAssetCategories(assetCategories: List<AssetCategory>)

    fun putAssetGroup(assetGroups: List<AssetGroup>)

    fun putCitationLocation(citationLocations: List<CitationLocation>)

    fun getAssets(): Observable<List<Asset>>

    fun getAssetCategories(): Observable<List<AssetCategory>>

    fun getAssetCategory(catUid: Long): Observable<AssetCategory>

    fun getCitationLocation(): Observable<List<CitationLocation>>

    fun getAssetGroup(): Observable<List<AssetGroup>>

    /**
     * Returns an Int instead of emitting, so the write is finished when the call returns.
     */
    fun putWorkOrders(workOrders: List<WorkOrder>): Int

    fun putAssets(assets: List<Asset>): Int

    /**
     * Emits a StorIO Optional so a missing asset can arrive as an empty value, because RxJava 2
     * streams cannot carry null.
     */
    fun getAssetById(assetId: Long): Observable<Optional<Asset>>

    /**
     * Synchronous, unlike getAssetById; null when no asset has the id. Callers should not invoke
     * it on the main thread.
     */
    fun getAssetByIdBlocking(assetId: Long): Asset?

    fun getWorkOrders(): Observable<List<WorkOrder>>

    fun putAssetsRelation(relation: RelatedAsset): Long

    fun clearAll()

    fun putUser(user: MobileUser): Long

    /**
     * Synchronous counterpart of getListOfUsersAsObservable; both take useOdc, which stays false
     * unless a caller sets it.
     */
    fun getListOfUsers(useOdc: Boolean=false): List<MobileUser>

    fun getListOfUsersAsObservable(useOdc: Boolean=false): Observable<List<MobileUser>>

    fun clearRedundantData()

    fun putWorkOrderNotes(workOrderNote: List<WorkOrderNote>)

    /**
     * Takes a hash rather than the plain password, stored against userId.
     */
    fun savePasswordHash(hash: String, userId: Long)

    /**
     * The result is nullable, so callers must handle a missing user.
     */
    fun getUserById(id: Long): MobileUser?

    fun searchAssets(assetFilter: AssetFilter, sortOrder: SortOrderDb): Observable<List<AssetResponse>>

    /**
     * Returns T?, so callers must handle no row being found at the given offset.
     */
    fun <T: Any> getItem(items: Class<T>, table: String, limit: Int, offset: Int, db: Int = DatabaseManager.LOCAL): T?

    fun getMyWorkOrders(type: Int, daysBackToSearch: Int, sortOrder: SortOrderDb): Observable<List<WorkOrderResponse>>

    fun getAssetWorkOrders(asset: Asset, daysBackToSearch: Int, sortOrder: SortOrderDb): Observable<List<WorkOrderResponse>>

    /**
     * Completes without emitting when the work order is missing.
     */
    fun getWorkOrderDetail(workOrderId: Long): Observable<WorkOrderResponse>

    /**
     * Returns an Int, while putWorkOrderNotes returns nothing.
     */
    fun addOrUpdateWorkOrderNotes(workOrderNotes: List<WorkOrderNote>): Int

    fun getWorkOrderNotes(workOrder: WorkOrder): Observable<List<WorkOrderNote>>

    fun <T: Any> getAllItems(items: Class<T>, table: String, limit: Int, offset: Int, db: Int = DatabaseManager.LOCAL, whereQuery: String = ""): Observable<List<T>>

    fun <T: Any> searchItems(items: Class<T>, table: String, column: String, request: String, limit: Int, offset: Int, db: Int = DatabaseManager.LOCAL, additionalQueryFilter: String = ""): Observable<List<T>>

    /**
     * Both updateWorkOrder and deleteWorkOrder report their outcome as a Boolean right away.
     */
    fun updateWorkOrder(workOrder: WorkOrder): Boolean

    fun deleteWorkOrder(workOrder: WorkOrder): Boolean

    /**
     * Unlike updateWorkOrder, this emits the resulting WorkOrderResponse instead of a Boolean.
     */
    fun updateWorkOrderDetails(wo: WorkOrder): Observable<WorkOrderResponse>

    fun updateAsset(asset: Asset): Boolean

    fun addDailyHistoryWorkOrder(dailyHistory: DailyHistoryWorkOrder)

    fun addDailyHistoryAsset(dailyHistory: DailyHistoryAsset)

    fun getDailyHistoryWorkOrder(): Observable<List<DailyHistoryWorkOrderResponse>>

    fun getDailyHistoryAssets(): Observable<List<DailyHistoryAssetResponse>>

    fun clearDailyHistory()

    fun clearOldDailyHistory()

    fun removeAssetDailyHistory(dailyHistoryAsset: DailyHistoryAsset)

    /**
     * Emits the relations of assetId as RelatedAssetResponse items, ordered by sortOrder.
     */
    fun getAssetRelations(assetId: Long, sortOrder: SortOrderDb): Observable<List<RelatedAssetResponse>>

    fun removeRelation(relation: RelatedAsset): Boolean

    fun getAssetDetails(myAsset: Asset): Observable<AssetResponse>

    fun getFlexVersion(): String

    /**
     * Returns a Long synchronously, whereas IDataManager.addWorkOrderNote emits the saved note.
     */
    fun addWorkOrderNote(workOrderNote: WorkOrderNote): Long

    /**
     * Blocking counterpart of getWorkOrderDetail; null when the work order is missing.
     */
    fun getWorkOrderByIdBlocking(workOrderId: Long): WorkOrderResponse?

    fun addWorkOrder(workOrder: WorkOrder): Long

    /**
     * type is an Int here, whereas IDataManager.searchWorkOrders takes a WorkOrderStatus.
     */
    fun searchWorkOrders(filter: WorkOrderFilter, type: Int, sortOrder: SortOrderDb): Observable<List<WorkOrderResponse>>

    fun getWorkOrderOfflineTransactions(): Observable<List<WorkOrderOfflineResponse>>

    fun getWorkOrderNoteOfflineTransactions(): Observable<List<WorkOrderNoteOfflineResponse>>

    fun getAssetOfflineTransactions(): Observable<List<AssetOfflineResponse>>

    fun getRelatedOfflineTransactions(): Observable<List<RelatedAssetOfflineResponse>>

    /**
     * Each add…OfflineTransaction method returns a Boolean outcome for storing the change for
     * later sending.
     */
    fun addWorkOrderOfflineTransaction(workOrderTransaction: WorkOrderOffline): Boolean

    fun addWorkOrderNoteOfflineTransaction(workOrderNoteTransaction: WorkOrderNoteOffline): Boolean

    fun addAssetOfflineTransaction(assetTransaction: AssetOffline): Boolean

    fun addRelatedOfflineTransaction(relatedAssetOffline: RelatedAssetOffline): Boolean

    /**
     * Stores a sent offline transaction as failed: UNCOMPLETED (sent again later) when the HTTP
     * code says the server was unreachable, FAILED otherwise.
     */
    fun failedTransaction(transaction: WorkOrderOffline, code: Int?)

    /**
     * The overloads for notes, assets and relations make the same UNCOMPLETED or FAILED choice
     * from code.
     */
    fun failedTransaction(transaction: WorkOrderNoteOffline, code: Int?)

    fun failedTransaction(transaction: AssetOffline, code: Int?)

    fun failedTransaction(transaction: RelatedAssetOffline, code: Int?)

    /**
     * Stores a sent offline transaction as COMPLETED and records the changed item in daily
     * history. An ADD given the server's work order (or note id) replaces the local copy with it.
     */
    fun successTransaction(transaction: WorkOrderOffline, flexWorkOrder: WorkOrder? = null)

    /**
     * For a note ADD, a non-null noteId is the server's id that replaces the local copy's.
     */
    fun successTransaction(transaction: WorkOrderNoteOffline, noteId: Long? = null)

    fun successTransaction(transaction: AssetOffline)

    fun successTransaction(transaction: RelatedAssetOffline)

    /**
     * Takes the old work order id first and then the new one, matching the id change that a
     * successful ADD can cause.
     */
    fun updateOfflineNotes(oldWoID: Long, newWoID: Long): Int

    fun syncFlexDatabaseWithLocal()

    fun removeAllRelationships(asset: Asset): Int

    /**
     * Local counterpart of IDataManager.login, with the same arguments and result type.
     */
    fun offlineAuth(login: String, pass: String): Observable<MobileUser>

    fun deleteWorkOrderNote(workOrderNote: WorkOrderNote): Boolean

    fun putWorkCategory(workCategory: List<WorkCategory>)

    fun getWorkCategory(): Observable<List<WorkCategory>>

    /**
     * As in getAssetById, the Optional lets a missing category be emitted as an empty value.
     */
    fun getWOCategory(catId: Long): Observable<Optional<WorkCategory>>

    fun addEscalation(es: Escalate): Boolean

    fun getEscalations(workOrder: WorkOrder): Observable<List<Escalate>>

    /**
     * Returns the rule for the pair of work category and asset, or null when there is none.
     */
    fun getAssignmentRule(workCategoryId: Long, assetId: Long): AssignmentRule?

    fun putLocationTypes(locationTypes: List<LocationType>)

    /**
     * The page size defaults to 20 here, against 15 in IDataManager.getListOfData.
     */
    fun getLocationTypes(limit: Int = 20, offset: Int = 0): Observable<List<LocationType>>

    fun getLocation(locationType: Int, locationUid: Long): Observable<Location>

    fun getLocationBlocking(locationType: Int, locationUid: Long): Location?

    fun putLocations(locations: List<Location>)

    fun addTopLocation(location: TopLocation): Boolean

    /**
     * Emits Location objects, although addTopLocation stores TopLocation.
     */
    fun getTopLocations(locationsCount: Int, userId: Long): Observable<List<Location>>

    fun updateLocation(location: Location): Boolean

    /**
     * The list is nullable, so callers must handle null as well as an empty list.
     */
    fun getAllRelations(): List<RelatedAsset>?

    fun endAssetsRelation(relation: RelatedAsset): Boolean

    fun addRelatedAsset(relatedAsset: RelatedAsset)

    /**
     * locationType is nullable, so a call can leave the type unset; offset comes before limit
     * here, the reverse of getLocationTypes.
     */
    fun getLocations(locationType: Int?, offset: Int = 0, limit: Int=20): Observable<List<Location>>
}
