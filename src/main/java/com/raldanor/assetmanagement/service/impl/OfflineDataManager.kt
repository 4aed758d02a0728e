/*
 * Serves the app's data requests from the local database through dbManager and records local
 * changes as queued offline transactions. Read calls become dbManager queries or in-memory
 * lookups, and their rows are mapped to id and description pairs or filtered. Write calls change
 * local rows and add an offline record holding the row id, an OfflineTransactionTask ordinal, a
 * TransactionStatus ordinal and a random UUID string as guid. Some delete paths first look for an
 * UNCOMPLETED record for the same row and change that record instead of adding a new pending one.
 * Device registration and authentication calls do not query the database: they emit false or a
 * ServiceException(0) error.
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
import com.raldanor.assetmanagement.model.db.AssetCategory
import com.raldanor.assetmanagement.model.db.AssetGroup
import com.raldanor.assetmanagement.model.db.Escalate
import com.raldanor.assetmanagement.model.db.Location
import com.raldanor.assetmanagement.model.db.LocationType
import com.raldanor.assetmanagement.model.db.RelatedAsset
import com.raldanor.assetmanagement.model.db.WorkCategory
import com.raldanor.assetmanagement.model.db.WorkOrder
import com.raldanor.assetmanagement.model.db.WorkOrderNote
import com.raldanor.assetmanagement.model.offline.AssetOffline
import com.raldanor.assetmanagement.model.offline.RelatedAssetOffline
import com.raldanor.assetmanagement.model.offline.WorkOrderNoteOffline
import com.raldanor.assetmanagement.model.offline.WorkOrderOffline
import com.raldanor.assetmanagement.mvp.presenter.SortOrderDb
import com.raldanor.assetmanagement.service.IDataManager
import com.raldanor.assetmanagement.service.IDatabaseManager
import com.raldanor.assetmanagement.service.impl.db.DatabaseManager
import com.raldanor.assetmanagement.service.impl.http.data.DataService
import com.raldanor.assetmanagement.utils.BaseDBTable
import com.raldanor.assetmanagement.utils.DataTypes
import com.raldanor.assetmanagement.utils.FlexWorkOrderStatus
import com.raldanor.assetmanagement.utils.OfflineTransactionTask
import com.raldanor.assetmanagement.utils.TransactionStatus
import com.raldanor.assetmanagement.utils.WorkOrderStatus
import com.raldanor.assetmanagement.utils.removeMDUSuffix

import io.reactivex.Observable

import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Holds no state of its own, so every result comes from dbManager or from the constant lists on
 * LocationType and FlexWorkOrderStatus.
 */
class OfflineDataManager(val dbManager: IDatabaseManager) : IDataManager {

    /**
     * Always emits false here, because this offline path does not register the device.
     */
    override fun updateDevice() = Observable.just(false)

    /**
     * Emits ServiceException(0) as an error for every call, so a subscriber must handle onError to
     * tell that login is not done offline.
     */
    override fun login(login: String, pass: String): Observable<MobileUser> = Observable.error(DataService.ServiceException(0))

    override fun changePassword(currentPassword: String, newPassword: String, confirmPassword: String): Observable<String> =
        Observable.error(DataService.ServiceException(0))

    /**
     * Always emits false, like updateDevice, and never touches dbManager.
     */
    override fun addDevicetoFlex(login: String, pass: String) = Observable.just(false)

    /**
     * Builds picker entries as (id, description) pairs for each DataTypes value; when has no else
     * branch, so a new DataTypes constant must get a case here. limit and offset pass through to
     * dbManager for every database type except LOCATION, which passes only offset.
     */
    override fun getListOfData(
        dataType: DataTypes,
        limit: Int,
        offset: Int,
        depends: String
    ): Observable<List<Pair<String, String>>> =
        when (dataType) {
            // The whereQuery leaves out asset rows whose AZN_UID_ASSET_STATUS is 0; the two other
            // table types here are filtered in memory after paging instead.
            DataTypes.ASSETS ->
                dbManager.getAllItems(Asset::class.java, "ASSET", limit, offset, whereQuery = "AZN_UID_ASSET_STATUS <> 0")
                    .map { res -> res.map { Pair(it.id.toString(), it.description) } }

            DataTypes.WORK_ORDERS ->
                dbManager.getAllItems(WorkOrder::class.java, "work_orders", limit, offset)
                    .map { res -> res.map { Pair(it.id.toString(), it.description) } }

            DataTypes.ASSETS_CATEGORY ->
                dbManager.getAllItems(AssetCategory::class.java, "ASSET_CATEGORY_LKP", limit, offset)
                    .map { res -> res.filter { it.isActive }.map { Pair(it.id.toString(), it.description) } }

            // depends must be the name of a LocationType constant, and valueOf turns it into the
            // type whose id limits the query.
            DataTypes.LOCATION ->
                dbManager.getLocations(LocationType.valueOf(depends).id, offset)
                    .map { res ->
                        res.map {
                            // The first item is a small JSON object, not a bare id, so the
                            // receiver gets both location id and type. For example, id 12 with
                            // type 3 gives {"location":"12", "type":"3"}.
                            Pair(
                                """{"location":"${it.id}", "type":"${it.locationType}"}""",
                                it.description
                            )
                        }
                    }

            // Location types and work-order statuses come from fixed lists in the Util objects, so
            // limit, offset and depends are not used for them.
            DataTypes.LOCATION_TYPE -> LocationType.Util.getListOfData()

            DataTypes.WORK_CATEGORY ->
                dbManager.getAllItems(WorkCategory::class.java, "ASSET_WORK_CATEGORY_LKP", limit, offset)
                    .map { res -> res.filter { it.active == 1 }.map { Pair(it.id.toString(), it.description) } }

            DataTypes.ASSET_GROUP ->
                dbManager.getAllItems(AssetGroup::class.java, "ASSET_GROUP_LKP", limit, offset)
                    .map { res -> res.filter { it.isActive }.map { Pair(it.id.toString(), it.description) } }

            DataTypes.WORK_ORDER_STATUS -> FlexWorkOrderStatus.Util.getListOfData()

            // The !! on username throws if any user row has a null username, and the whole
            // emission then fails.
            DataTypes.USER ->
                dbManager
                    .getListOfUsersAsObservable(true)
                    .map { res ->
                        res.map { user -> Pair(user.id.toString(), user.username!!.removeMDUSuffix()) }
                    }

            // Mapping happens on the raw username so that the "(Mobi" test sees the name before
            // removeMDUSuffix runs. The suffix is removed only from the names that pass the
            // filter.
            DataTypes.USER_ASSIGNED ->
                dbManager
                    .getListOfUsersAsObservable(true)
                    .map { res ->
                        res
                            .map { user -> Pair(user.id.toString(), user.username!!) }
                            // keep only mobile device users
                            .filter { it.second.contains("(Mobi") }
                            .map { Pair(it.first, it.second.removeMDUSuffix()) }
                    }

            // Same mapping as USER, but getListOfUsersAsObservable is called with its default
            // argument instead of true.
            DataTypes.USER_PERFOMED_BY ->
                dbManager
                    .getListOfUsersAsObservable()
                    .map { res ->
                        res.map { user -> Pair(user.id.toString(), user.username!!.removeMDUSuffix()) }
                    }
        }

    /**
     * Runs a text search in one description column per type and emits the matching entity objects.
     * Because the element type differs by branch, the result is declared as a list of unknown
     * type, and searchChooseData turns it into pairs.
     */
    override fun searchData(
        dataType: DataTypes,
        request: String,
        limit: Int,
        offset: Int,
        depends: String
    ): Observable<out List<*>> =
        when (dataType) {
            // The same AZN_UID_ASSET_STATUS <> 0 condition as getListOfData applies, now added to
            // the text match as additionalQueryFilter.
            DataTypes.ASSETS ->
                dbManager.searchItems(
                    Asset::class.java,
                    "ASSET",
                    "AST_FULL_DESCRIPTION",
                    request,
                    limit,
                    offset,
                    additionalQueryFilter = "AZN_UID_ASSET_STATUS <> 0"
                )

            DataTypes.WORK_ORDERS ->
                dbManager.searchItems(
                    WorkOrder::class.java,
                    "work_orders",
                    "work_orders_description",
                    request,
                    limit,
                    offset
                )

            // Inactive categories are dropped after the search, so one page can hold fewer than
            // limit items even when more active matches exist.
            DataTypes.ASSETS_CATEGORY ->
                dbManager.searchItems(
                    AssetCategory::class.java,
                    "ASSET_CATEGORY_LKP",
                    "ASC_DESCRIPTION",
                    request,
                    limit,
                    offset
                )
                    .flatMap { list ->
                        Observable.fromIterable(list).filter { it.isActive }.toList().toObservable()
                    }

            // For LocationType.All only active locations are matched; for any other type the
            // filter also requires LOCATION_TYPE to equal that type's id.
            DataTypes.LOCATION ->
                dbManager.searchItems(
                    Location::class.java,
                    "location",
                    "CLM_DESCRIPTION",
                    request,
                    limit,
                    offset,
                    additionalQueryFilter = if (LocationType.valueOf(depends) == LocationType.All) {
                        "CLM_IS_ACTIVE = 1"
                    } else {
                        // The !! throws if the chosen LocationType has no id. The id goes straight
                        // into the SQL text, so a type with id 4 gives LOCATION_TYPE = 4 AND
                        // CLM_IS_ACTIVE = 1.
                        val type = LocationType.valueOf(depends).id!!
                        """LOCATION_TYPE = $type AND CLM_IS_ACTIVE = 1"""
                    }
                )

            DataTypes.LOCATION_TYPE -> LocationType.Util.searchItem(request)

            DataTypes.WORK_CATEGORY ->
                dbManager.searchItems(
                    WorkCategory::class.java,
                    "ASSET_WORK_CATEGORY_LKP",
                    "WCT_DESCRIPTION",
                    request,
                    limit,
                    offset
                )

            DataTypes.ASSET_GROUP ->
                dbManager.searchItems(
                    AssetGroup::class.java,
                    "ASSET_GROUP_LKP",
                    "AGL_DESCRIPTION",
                    request,
                    limit,
                    offset
                )
                    .flatMap { list ->
                        Observable.fromIterable(list).filter { it.isActive }.toList().toObservable()
                    }

            DataTypes.WORK_ORDER_STATUS -> FlexWorkOrderStatus.Util.searchListOfData(request)

            // USER and USER_ASSIGNED search the FLEX database, while USER_PERFOMED_BY searches
            // LOCAL; all three keep only rows with STF_IS_ACTIVE = 1.
            DataTypes.USER ->
                dbManager
                    .searchItems(
                        MobileUser::class.java,
                        "STAFF_RESOURCE_MLKP",
                        "STF_DESCRIPTION",
                        request,
                        limit,
                        offset,
                        DatabaseManager.FLEX,
                        "STF_IS_ACTIVE = 1"
                    )
                    .map {
                        // This changes each returned MobileUser in place, assigning the stripped
                        // name back to username and then returning that same object; a null
                        // username stays null.
                        it.map { user -> user.username = user.username?.removeMDUSuffix(); user }
                    }

            DataTypes.USER_ASSIGNED ->
                dbManager
                    .searchItems(
                        MobileUser::class.java,
                        "STAFF_RESOURCE_MLKP",
                        "STF_DESCRIPTION",
                        request,
                        limit,
                        offset,
                        DatabaseManager.FLEX,
                        "STF_IS_ACTIVE = 1"
                    ).map {
                        it.map { user -> user.username = user.username?.removeMDUSuffix(); user }
                    }

            // Same query and name cleanup as USER, but run against DatabaseManager.LOCAL.
            DataTypes.USER_PERFOMED_BY ->
                dbManager
                    .searchItems(
                        MobileUser::class.java,
                        "STAFF_RESOURCE_MLKP",
                        "STF_DESCRIPTION",
                        request,
                        limit,
                        offset,
                        DatabaseManager.LOCAL,
                        "STF_IS_ACTIVE = 1"
                    ).map {
                        it.map { user -> user.username = user.username?.removeMDUSuffix(); user }
                    }
        }

    /**
     * Runs searchData and then converts each branch's result into (id, description) pairs, so
     * callers get one shape for every DataTypes value.
     */
    override fun searchChooseData(
        dataType: DataTypes,
        request: String,
        limit: Int,
        offset: Int,
        depends: String
    ) = searchData(dataType, request, limit, offset, depends)
        .map { res ->
            when (dataType) {
                // Locations use the same JSON id as getListOfData, so a choice made from search
                // results matches one made from the plain list.
                DataTypes.LOCATION ->
                    res
                        .filterIsInstance<Location>()
                        .map {
                            Pair(
                                """{"location":"${it.id}", "type":"${it.locationType}"}""",
                                it.getFieldDescription()
                            )
                        }

                // The fixed lists for LOCATION_TYPE and WORK_ORDER_STATUS already hold pairs. Each
                // cast is unchecked and only holds while searchItem and searchListOfData keep
                // emitting Pair values.
                DataTypes.LOCATION_TYPE ->
                    res as List<Pair<String, String>>

                DataTypes.WORK_ORDER_STATUS ->
                    res as List<Pair<String, String>>

                else -> res
                    .filterIsInstance<BaseDBTable>()
                    .map {
                        // filterIsInstance silently drops any result that is not a BaseDBTable, so
                        // an entity that does not extend it would vanish from the choices.
                        Pair(it.getFieldId().toString(), it.getFieldDescription())
                    }
            }
        }

    /**
     * Filtering and sorting happen in dbManager.searchAssets; page and size are not passed on.
     */
    override fun searchAssets(
        filter: AssetFilter,
        page: Int,
        size: Int,
        sortOrder: SortOrderDb
    ): Observable<List<AssetResponse>> = dbManager.searchAssets(filter, sortOrder)

    /**
     * Delegates to the same relation query as getSubAssetsHistory, but without the end-date filter
     * applied there.
     */
    override fun getSubAssets(asset: Asset, sortOrder: SortOrderDb) = dbManager.getAssetRelations(asset.id, sortOrder)

    /**
     * Returns assets that may be attached as sub-assets: assets that take no part in any relation
     * and whose parent is -1.
     */
    override fun getAvailableSubAssets(
        filter: AssetFilter,
        assetId: Long,
        page: Int,
        size: Int,
        sortOrder: SortOrderDb
    ): Observable<List<AssetResponse>> {
        // orEmpty makes a null result from getAllRelations behave as an empty list. In that case
        // no asset is excluded for being in a relation.
        val relations = dbManager.getAllRelations().orEmpty()
        val otherAssets = mutableListOf<Long>()
        otherAssets.addAll(relations.map { rel -> rel.parent })
        otherAssets.addAll(relations.map { rel -> rel.child })

        // Each asset is filtered on its own in memory. Its id must not appear in otherAssets, its
        // description must contain filter.description ignoring case when that text is non-empty,
        // and its parent must equal -1L.
        return dbManager.searchAssets(filter, sortOrder)
            .flatMap { assets -> Observable.fromIterable(assets) }
            .filter { !otherAssets.contains(it.asset.id) }
            .filter { if (filter.description.isNotEmpty()) it.asset.description.toLowerCase().contains(filter.description.toLowerCase()) else true }
            .filter { it.asset.parent == -1L }
            .toList().toObservable()
    }

    /**
     * Keeps only relations whose relatedAsset has an endDate that is neither null nor 0, meaning
     * links that were ended, and then collects them into a single list.
     */
    override fun getSubAssetsHistory(assetId: Long, page: Int, size: Int, sortOrder: SortOrderDb) =
        dbManager.getAssetRelations(assetId, sortOrder)
            .flatMap { list ->
                Observable.fromIterable(list)
                    .filter { it.relatedAsset?.endDate != 0L && it.relatedAsset?.endDate != null }
            }
            .toList().toObservable()

    /**
     * Saves the new relation locally, moves the child under the parent and into the parent's
     * location, and queues an ADD record for the relation. For example, a hashCode of 12345 gives
     * the uid -12345.
     */
    override fun addSubAsset(relatedAsset: RelatedAsset): Observable<RelatedAsset> {
        // records created offline get a negative temporary id
        val localId = -relatedAsset.hashCode().toLong()
        relatedAsset.uid = localId
        dbManager.putAssetsRelation(relatedAsset)

        // Both lookups block the calling thread, and each may return null.
        val childAsset = dbManager.getAssetByIdBlocking(relatedAsset.child)
        val parentAsset = dbManager.getAssetByIdBlocking(relatedAsset.parent)

        // The child's parent field and location change only when both assets and the parent's
        // location are found; otherwise only the relation row and its ADD record are written.
        parentAsset?.let {
            childAsset?.let { asstCld ->
                val parentAssetLocation = dbManager.getLocationBlocking(it.locationType, it.locationId)
                asstCld.parent = relatedAsset.parent
                dbManager.putAssets(listOf(asstCld))
                parentAssetLocation?.let { loc -> updateAssetLocation(asstCld, loc) }
            }
        }

        // The queued record refers to the relation by the same temporary localId that was written
        // into the relation row.
        dbManager.addRelatedOfflineTransaction(
            RelatedAssetOffline(
                rel_uid = localId,
                type = OfflineTransactionTask.ADD.ordinal,
                status = TransactionStatus.UNCOMPLETED.ordinal,
                guid = UUID.randomUUID().toString()
            )
        )
        // The uid is set again before returning, so the emitted relation always carries localId
        // whatever putAssetsRelation did to the object.
        relatedAsset.uid = localId
        return Observable.just(relatedAsset)
    }

    /**
     * If the relation still has an uncompleted offline record, it is removed from the database and
     * a COMPLETED DELETE record is written. Otherwise it is ended locally and an UNCOMPLETED
     * DELETE record is queued. The returned details are those of the parent asset.
     */
    override fun removeSubAsset(relatedAsset: RelatedAsset): Observable<AssetResponse> {
        // This branch logic runs inside the subscriber, and the returned Observable is built from
        // getAssetDetails, not from this subscription.
        dbManager.getRelatedOfflineTransactions().subscribe { transactions ->
            val trans = transactions.firstOrNull {
                it.relatedAsset.uid == relatedAsset.uid
                        && it.transaction.status == TransactionStatus.UNCOMPLETED.ordinal
            }

            // trans is the pending record found for this relation's uid; inside apply,
            // this.relatedAsset refers to that record's relation, not to the parameter.
            trans?.apply {
                dbManager.removeRelation(relatedAsset)
                dbManager.addRelatedOfflineTransaction(
                    RelatedAssetOffline(
                        rel_uid = this.relatedAsset.uid!!,
                        type = OfflineTransactionTask.DELETE.ordinal,
                        status = TransactionStatus.COMPLETED.ordinal,
                        guid = UUID.randomUUID().toString()
                    )
                )
            } ?: run {
                // The end date is stored in whole seconds; toSeconds truncates, so 5999 ms becomes
                // 5.
                relatedAsset.endDate = TimeUnit.MILLISECONDS.toSeconds(Date().time)
                val uid = dbManager.putAssetsRelation(relatedAsset)

                dbManager.addRelatedOfflineTransaction(
                    RelatedAssetOffline(
                        rel_uid = uid,
                        type = OfflineTransactionTask.DELETE.ordinal,
                        status = TransactionStatus.UNCOMPLETED.ordinal,
                        guid = UUID.randomUUID().toString()
                    )
                )
            }
        }

        // Only id is set on this Asset, and it is set to the relation's parent so that
        // getAssetDetails can look up that asset.
        val asset = Asset().apply { id = relatedAsset.parent }
        return dbManager.getAssetDetails(asset)
    }

    /**
     * The status enum goes to dbManager as its ordinal, and page and size are not passed on.
     */
    override fun searchWorkOrders(
        filter: WorkOrderFilter,
        page: Int,
        size: Int,
        status: WorkOrderStatus,
        sortOrderDb: SortOrderDb
    ): Observable<List<WorkOrderResponse>> = dbManager.searchWorkOrders(filter, status.ordinal, sortOrderDb)

    /**
     * Delegates to dbManager with type, daysBackToSearch and sort order; page and size are not
     * passed on.
     */
    override fun getMyWorkOrders(
        type: Int,
        daysBackToSearch: Int,
        page: Int,
        size: Int,
        sortOrderDb: SortOrderDb
    ): Observable<List<WorkOrderResponse>> = dbManager.getMyWorkOrders(type, daysBackToSearch, sortOrderDb)

    override fun getAssetWorkOrders(
        asset: Asset,
        daysBackToSearch: Int,
        page: Int,
        size: Int,
        sortOrderDb: SortOrderDb
    ): Observable<List<WorkOrderResponse>> = dbManager.getAssetWorkOrders(asset, daysBackToSearch, sortOrderDb)

    /**
     * Keeps users whose username is non-empty; the !! throws if any username is null.
     */
    fun getListOfUsers() = dbManager.getListOfUsers().filter { it.username!!.isNotEmpty() }

    /**
     * Inserts the work order under a temporary id, queues an ADD record and then reads the stored
     * order back.
     */
    override fun addWorkOrder(workOrder: WorkOrder): Observable<WorkOrderResponse> {
        // The negated hashCode gives the new order a temporary id before insertion, using the same
        // scheme as addSubAsset.
        workOrder.id = -workOrder.hashCode().toLong()
        // From here on the id returned by addWorkOrder is used, not workOrder.id, for both the
        // offline record and the detail lookup.
        val id = dbManager.addWorkOrder(workOrder)

        dbManager.addWorkOrderOfflineTransaction(
            WorkOrderOffline(
                woId = id,
                type = OfflineTransactionTask.ADD.ordinal,
                status = TransactionStatus.UNCOMPLETED.ordinal,
                note = null,
                guid = UUID.randomUUID().toString()
            )
        )

        // The response is read from the database instead of being built from the argument, so
        // callers see the stored row.
        return dbManager.getWorkOrderDetail(id)
    }

    override fun getWorkOrderNotes(workOrder: WorkOrder) = dbManager.getWorkOrderNotes(workOrder)

    /**
     * Inserts the note under a negated-hashCode id, queues an ADD record with the id that
     * addWorkOrderNote returns, and emits the note; the workOrder argument is not used.
     */
    override fun addWorkOrderNote(workOrderNote: WorkOrderNote, workOrder: WorkOrder): Observable<WorkOrderNote> {
        workOrderNote.id = -workOrderNote.hashCode().toLong()
        val id = dbManager.addWorkOrderNote(workOrderNote)

        dbManager.addWorkOrderNoteOfflineTransaction(
            WorkOrderNoteOffline(
                noteID = id,
                type = OfflineTransactionTask.ADD.ordinal,
                status = TransactionStatus.UNCOMPLETED.ordinal,
                guid = UUID.randomUUID().toString()
            )
        )

        // The emitted note carries the id returned by the database, which can differ from the
        // temporary id set above.
        workOrderNote.id = id
        return Observable.just(workOrderNote)
    }

    /**
     * Writes the note through addWorkOrderNote, the same call used for inserts, and queues an
     * UPDATE record only for notes with a positive id.
     */
    override fun editWorkOrderNote(workOrderNote: WorkOrderNote, workOrder: WorkOrder): Observable<WorkOrderNote> {

        dbManager.addWorkOrderNote(workOrderNote)

        // The !! throws if the note has no id. A note with id 0 or below is saved locally but gets
        // no UPDATE record.
        if (workOrderNote.id!! > 0) {
            dbManager.addWorkOrderNoteOfflineTransaction(
                WorkOrderNoteOffline(
                    noteID = workOrderNote.id!!,
                    type = OfflineTransactionTask.UPDATE.ordinal,
                    status = TransactionStatus.UNCOMPLETED.ordinal,
                    guid = UUID.randomUUID().toString()
                )
            )
        }

        return Observable.just(workOrderNote)
    }

    /**
     * If the note has a pending uncompleted record, that record is marked COMPLETED and the note
     * is deleted locally. Otherwise an UNCOMPLETED DELETE record is queued, and the note row stays
     * in place.
     */
    override fun deleteWorkOrderNote(workOrderNote: WorkOrderNote): Observable<Boolean> {
        // blockingFirst waits on the calling thread until the transaction list arrives.
        val noteTransactions = dbManager.getWorkOrderNoteOfflineTransactions().blockingFirst()
        val deletedObj =
            noteTransactions.firstOrNull {
                it.note.id == workOrderNote.id
                        && it.transaction.status == TransactionStatus.UNCOMPLETED.ordinal
            }

        // The record is matched on note id; the existing record object is saved again with its
        // status changed, not copied into a new entry.
        return deletedObj?.let { res ->
            res.transaction.status = TransactionStatus.COMPLETED.ordinal
            dbManager.addWorkOrderNoteOfflineTransaction(res.transaction)

            Observable.just(dbManager.deleteWorkOrderNote(res.note))
        } ?: run {
            // The !! throws for a note without an id, and the Observable then emits whatever the
            // add call returns.
            val id = workOrderNote.id!!
            Observable.just(
                dbManager.addWorkOrderNoteOfflineTransaction(
                    WorkOrderNoteOffline(
                        noteID = id,
                        type = OfflineTransactionTask.DELETE.ordinal,
                        status = TransactionStatus.UNCOMPLETED.ordinal,
                        guid = UUID.randomUUID().toString()
                    )
                )
            )
        }
    }

    /**
     * Queues a DELETE record for the asset, using id 0 when asset.id is null, sets its status to
     * 0, saves it and reloads its details.
     */
    override fun deactivateAsset(asset: Asset): Observable<AssetResponse> {
        dbManager.addAssetOfflineTransaction(
            AssetOffline(
                assetId = asset.id ?: 0,
                type = OfflineTransactionTask.DELETE.ordinal,
                status = TransactionStatus.UNCOMPLETED.ordinal,
                guid = UUID.randomUUID().toString()
            )
        )
        // The status change is made on the caller's object before updateAsset, so the caller's
        // asset also ends up with status 0.
        asset.status = 0
        dbManager.updateAsset(asset)
        return dbManager.getAssetDetails(asset)
    }

    /**
     * Saves the escalation, reassigns the work order to escalate.assignedResource, and queues a
     * work-order record whose note is the escalation reason.
     */
    override fun addEscalation(escalate: Escalate, workOrder: WorkOrder): Observable<Boolean> {
        dbManager.addEscalation(escalate)

        // The caller's workOrder object is changed in place before being written with
        // updateWorkOrder.
        workOrder.assignedResourceId = escalate.assignedResource
        dbManager.updateWorkOrder(workOrder)

        // The record uses escalate.workOrderId, not workOrder.id; the !! throws if the escalation
        // has no work-order id.
        dbManager.addWorkOrderOfflineTransaction(
            WorkOrderOffline(
                woId = escalate.workOrderId!!,
                type = OfflineTransactionTask.DELETE.ordinal,
                status = TransactionStatus.UNCOMPLETED.ordinal,
                guid = UUID.randomUUID().toString(),
                note = escalate.reason
            )
        )

        return Observable.just(true)
    }

    /**
     * Queues the UPDATE record before writing the order. Both steps need workOrder.id, and !!
     * throws if it is null.
     */
    override fun updateWorkOrder(workOrder: WorkOrder): Observable<WorkOrderResponse> {
        dbManager.addWorkOrderOfflineTransaction(
            WorkOrderOffline(
                woId = workOrder.id!!,
                type = OfflineTransactionTask.UPDATE.ordinal,
                status = TransactionStatus.UNCOMPLETED.ordinal,
                note = null,
                guid = UUID.randomUUID().toString()
            )
        )

        dbManager.updateWorkOrder(workOrder)

        return dbManager.getWorkOrderDetail(workOrder.id!!)
    }

    /**
     * Stores a photo as a work-order note of type "Photo" whose attachPath is the Uri's encoded
     * path, or an empty string if that path is null, and queues an ADD record for it.
     */
    override fun uploadPhoto(workOrderNote: WorkOrderNote, workOrder: WorkOrder, photo: Uri): Observable<WorkOrderNote> {
        workOrderNote.attachPath = photo.encodedPath ?: ""
        workOrderNote.type = "Photo"

        val id = dbManager.addWorkOrderNote(workOrderNote)

        dbManager.addWorkOrderNoteOfflineTransaction(
            WorkOrderNoteOffline(
                noteID = id,
                type = OfflineTransactionTask.ADD.ordinal,
                status = TransactionStatus.UNCOMPLETED.ordinal,
                guid = UUID.randomUUID().toString()
            )
        )

        // After the insert, the emitted note gets the database id and the decoded Uri path, so the
        // saved row and the returned object can differ in attachPath.
        workOrderNote.type = "Photo"
        workOrderNote.id = id
        workOrderNote.attachPath = photo.path ?: ""
        return Observable.just(workOrderNote)
    }

    /**
     * Queues an UPDATE record, copies the location id and type onto the asset, saves it and
     * reloads its details; addSubAsset calls this to move a child asset.
     */
    override fun updateAssetLocation(asset: Asset, location: Location): Observable<AssetResponse> {
        dbManager.addAssetOfflineTransaction(
            AssetOffline(
                assetId = asset.id ?: 0,
                type = OfflineTransactionTask.UPDATE.ordinal,
                status = TransactionStatus.UNCOMPLETED.ordinal,
                guid = UUID.randomUUID().toString()
            )
        )
        // Both fields are taken from the Location, so the asset's locationId and locationType
        // always describe the same place after this call.
        asset.locationId = location.id
        asset.locationType = location.locationType
        dbManager.updateAsset(asset)
        return dbManager.getAssetDetails(asset)
    }

    /**
     * Queues DELETE for the old relation's uid, ends it locally, and queues ADD for the new
     * relation's uid; both uids must be non-null or !! throws.
     */
    override fun swapSubAsset(old: RelatedAsset, asset: RelatedAsset): Observable<Boolean> {
        dbManager.addRelatedOfflineTransaction(
            RelatedAssetOffline(
                rel_uid = old.uid!!,
                type = OfflineTransactionTask.DELETE.ordinal,
                status = TransactionStatus.UNCOMPLETED.ordinal,
                guid = UUID.randomUUID().toString()
            )
        )

        // endDate is set on old and saved in seconds, as in removeSubAsset, so the old link now
        // shows up in getSubAssetsHistory.
        with(old) {
            endDate = TimeUnit.MILLISECONDS.toSeconds(Date().time)
            dbManager.putAssetsRelation(old)
        }

        // The ADD record refers to asset.uid as it arrives; this method does not assign a uid to
        // the new relation.
        dbManager.addRelatedOfflineTransaction(
            RelatedAssetOffline(
                rel_uid = asset.uid!!,
                type = OfflineTransactionTask.ADD.ordinal,
                status = TransactionStatus.UNCOMPLETED.ordinal,
                guid = UUID.randomUUID().toString()
            )
        )

        return Observable.just(true)
    }

    /**
     * Saves the asset first, then queues a record with type OfflineTransactionTask.ADD and id 0
     * when asset.id is null, and reloads the details.
     */
    override fun updateAsset(asset: Asset): Observable<AssetResponse> {
        dbManager.updateAsset(asset)

        dbManager.addAssetOfflineTransaction(
            AssetOffline(
                assetId = asset.id ?: 0,
                type = OfflineTransactionTask.ADD.ordinal,
                status = TransactionStatus.UNCOMPLETED.ordinal,
                guid = UUID.randomUUID().toString()
            )
        )

        return dbManager.getAssetDetails(asset)
    }
}
