/*
 * Reads and writes the app's data in two StorIO SQLite databases: sqlite, which every local query,
 * insert and delete uses, and odc, which is only read. syncFlexDatabaseWithLocal pulls reference
 * tables, work orders, assets, notes and relations from odc and hands each list, some after a
 * mapper object converts them, to syncManager. It then copies device settings and a day count into
 * localStorage. The search methods build their SQL as strings: appendQueryString joins the WHERE
 * terms that are set, and getOrderByString turns a sort order into ORDER BY through
 * sortFieldNames. The add*OfflineTransaction methods store offline transaction records and stamp
 * the item each record names with the current time; failedTransaction and successTransaction set a
 * record's status and update the local rows to match. The daily history tables DH_ASSET and
 * DH_WORK_ORDERS are emptied, before each add or read, when the stored history date is not today.
 */
package com.raldanor.assetmanagement.service.impl.db

import android.annotation.SuppressLint
import android.text.TextUtils
import com.pushtorefresh.storio3.Optional
import com.pushtorefresh.storio3.StorIOException
import com.pushtorefresh.storio3.sqlite.StorIOSQLite
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery
import com.pushtorefresh.storio3.sqlite.queries.Query
import com.pushtorefresh.storio3.sqlite.queries.RawQuery
import com.raldanor.assetmanagement.T2Controller
import com.raldanor.assetmanagement.logging.Logging
import com.raldanor.assetmanagement.model.AssetFilter
import com.raldanor.assetmanagement.model.AssetResponse
import com.raldanor.assetmanagement.model.ConfigApplication
import com.raldanor.assetmanagement.model.DailyHistoryAssetResponse
import com.raldanor.assetmanagement.model.DailyHistoryWorkOrderResponse
import com.raldanor.assetmanagement.model.DeviceSettings
import com.raldanor.assetmanagement.model.MobileUser
import com.raldanor.assetmanagement.model.RelatedAssetResponse
import com.raldanor.assetmanagement.model.WorkOrderFilter
import com.raldanor.assetmanagement.model.WorkOrderResponse
import com.raldanor.assetmanagement.model.db.AreaLocation
import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.model.db.AssetCategory
import com.raldanor.assetmanagement.model.db.AssetGroup
import com.raldanor.assetmanagement.model.db.AssetLocation
import com.raldanor.assetmanagement.model.db.AssignmentRule
import com.raldanor.assetmanagement.model.db.CitationLocation
import com.raldanor.assetmanagement.model.db.DailyHistoryAsset
import com.raldanor.assetmanagement.model.db.DailyHistoryWorkOrder
import com.raldanor.assetmanagement.model.db.Escalate
import com.raldanor.assetmanagement.model.db.FaciltyLocation
import com.raldanor.assetmanagement.model.db.LaneLocation
import com.raldanor.assetmanagement.model.db.Location
import com.raldanor.assetmanagement.model.db.LocationType
import com.raldanor.assetmanagement.model.db.OdcWorkOrder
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
import com.raldanor.assetmanagement.mvp.presenter.AddRelationshipSearchSortOrder
import com.raldanor.assetmanagement.mvp.presenter.AssetRelatedSearchSortOrder
import com.raldanor.assetmanagement.mvp.presenter.AssetSearchSortOrder
import com.raldanor.assetmanagement.mvp.presenter.Direction
import com.raldanor.assetmanagement.mvp.presenter.HistoricalAssetRelatedSearchSortOrder
import com.raldanor.assetmanagement.mvp.presenter.MyWorkOrdersSortOrder
import com.raldanor.assetmanagement.mvp.presenter.SearchSortOrder
import com.raldanor.assetmanagement.mvp.presenter.SortOrderDb
import com.raldanor.assetmanagement.service.IDatabaseManager
import com.raldanor.assetmanagement.service.IStorageManager
import com.raldanor.assetmanagement.service.ISyncManager
import com.raldanor.assetmanagement.service.impl.services.OfflineTransactionsService
import com.raldanor.assetmanagement.utils.DeviceHelper
import com.raldanor.assetmanagement.utils.FlexWorkOrderStatus
import com.raldanor.assetmanagement.utils.OfflineTransactionTask
import com.raldanor.assetmanagement.utils.TransactionStatus
import com.raldanor.assetmanagement.utils.WorkOrderStatus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.joda.time.Period
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Each query, put and delete on local data goes through sqlite. odc is only read: in
 * syncFlexDatabaseWithLocal, getFlexVersion and getAssignmentRule, in getListOfUsers and
 * getListOfUsersAsObservable when useOdc is true, and in searchItems, getAllItems and getItem when
 * db is not LOCAL. localStorage supplies the device settings and the scheduled-days limit. The
 * user credentials and the daily history date are read through T2Controller's storage manager.
 */
class DatabaseManager (val sqlite: StorIOSQLite,
                       val odc: StorIOSQLite,
                       val syncManager: ISyncManager,
                       val localStorage: IStorageManager) : IDatabaseManager {


    /**
     * Values for the db argument of searchItems, getAllItems and getItem. Those methods compare
     * only against LOCAL, so FLEX and any other number select odc.
     */
    companion object {
        val LOCAL = 1
        val FLEX = 2
    }

    override fun updateWorkOrderDetails(wo: WorkOrder): Observable<WorkOrderResponse> =
        Observable.just(WorkOrderResponse())

    /**
     * Emits exactly one Optional, which is empty when no ASSET_WORK_CATEGORY_LKP row has WCT_UID =
     * catId. The query runs when the Observable is subscribed to, not when this method is called.
     */
    override fun getWOCategory(catId: Long): Observable<Optional<WorkCategory>> {
        return sqlite.get()
                .`object`(WorkCategory::class.java)
                .withQuery(
                        Query.builder()
                                .table("ASSET_WORK_CATEGORY_LKP")
                                .where("WCT_UID = $catId")
                                .build()
                ).prepare()
                .asRxSingle()
                .toObservable()
    }

    /**
     * Deferred form of getAssetByIdBlocking. It emits one Optional, which is empty when no ASSET
     * row has this AST_UID, so a subscriber always gets a value rather than an empty completion.
     */
    override fun getAssetById(assetId: Long): Observable<Optional<Asset>> {
        return sqlite.get()
                .`object`(Asset::class.java)
                .withQuery(
                        Query.builder()
                                .table("ASSET")
                                .where("AST_UID = $assetId")
                                .build()
                ).prepare()
                .asRxSingle()
                .toObservable()
    }

    /**
     * Runs on the calling thread and returns null when no ASSET row has this id. The
     * successTransaction handlers use it to find assets for the daily history.
     */
    override fun getAssetByIdBlocking(assetId: Long): Asset? = sqlite.get()
            .`object`(Asset::class.java)
            .withQuery(
                    Query.builder()
                            .table("ASSET")
                            .where("AST_UID = $assetId")
                            .build()
            ).prepare()
            .executeAsBlocking()

    /**
     * Delegates entirely to the sync manager. No table is touched here directly.
     */
    override fun clearRedundantData() {
        syncManager.removeUnusedDataBeforeSync()
    }

    /**
     * Each odc read below is a separate subscription whose Disposable is dropped, which is why
     * CheckResult is suppressed. None of them names a scheduler, so the thread they run on and the
     * order in which the syncManager calls arrive depend on how StorIO is configured, not on their
     * order in this method. The device settings and config lookups at the end are blocking, so
     * they finish before the method returns, possibly before the table syncs do.
     */
    @SuppressLint("CheckResult")
    override fun syncFlexDatabaseWithLocal() {
        // Every STAFF_RESOURCE_MLKP row, active or not, is passed to syncUsers unchanged.
        // getListOfUsers applies the active filter only when reading.
        odc.get()
                .listOfObjects(MobileUser::class.java)
                .withQuery(
                        Query.builder()
                                .table("STAFF_RESOURCE_MLKP")
                                        .build()
                ).prepare()
                .asRxSingle()
                .toObservable()
                .subscribe{
                    mobileUsers -> syncManager.syncUsers(mobileUsers)
                }


        // Five location sources, ASSET_LOCATION_LKP, CON_LOCATION_MLKP, FACILITY, LANE and
        // AREA_LKP, each go through their own mapper object and then to syncLocations.
        // syncLocations is therefore called once per source with that source's list, not once with
        // all locations together.
        odc.get()
                .listOfObjects(AssetLocation::class.java)
                .withQuery(
                        Query.builder()
                                .table("ASSET_LOCATION_LKP")
                                .build()
                )
                .prepare()
                .asRxSingle()
                .toObservable()
                .map{t -> mapAssetLocation(t)}
                .subscribe{
                    assetLocations -> syncManager.syncLocations(assetLocations)
                }


        odc.get()
                .listOfObjects(CitationLocation::class.java)
                .withQuery(
                        Query.builder()
                                .table("CON_LOCATION_MLKP")
                                .build()
                )
                .prepare()
                .asRxSingle()
                .toObservable()
                .map{
                    t -> mapCitationLocation(t)
                }
                .subscribe{
                    citationlocations -> syncManager.syncLocations(citationlocations)
                }

        odc.get()
                .listOfObjects(FaciltyLocation::class.java)
                .withQuery(
                        Query.builder()
                                .table("FACILITY")
                                .build()
                )
                .prepare()
                .asRxSingle()
                .toObservable()
                .map{
                    t -> mapFacility(t)
                }
                .subscribe{
                    facilitylocations -> syncManager.syncLocations(facilitylocations)
                }

        odc.get()
                .listOfObjects(LaneLocation::class.java)
                .withQuery(
                        Query.builder()
                                .table("LANE")
                                .build()
                )
                .prepare()
                .asRxSingle()
                .toObservable()
                .map{
                    t -> mapLane(t)
                }
                .subscribe{
                    lanelocations -> syncManager.syncLocations(lanelocations)
                }

        odc.get()
            .listOfObjects(AreaLocation::class.java)
                .withQuery(
                        Query.builder()
                                .table("AREA_LKP")
                                .build()
                )
                .prepare()
                .asRxSingle()
                .toObservable()
                .map{
                    t -> mapArea(t)
                }
                .subscribe{
                areas -> syncManager.syncLocations(areas)
                }

        // Asset categories and asset groups are passed on as read, with no mapping step.
        odc.get()
                .listOfObjects(AssetCategory::class.java)
                .withQuery(
                        Query.builder()
                                .table("ASSET_CATEGORY_LKP")
                                .build()
                )
                .prepare()
                .asRxSingle()
                .toObservable()
                .subscribe {
                    assetCategories -> syncManager.syncAssetCategories(assetCategories)
                }


        odc.get()
                .listOfObjects(AssetGroup::class.java)
                .withQuery(
                        Query.builder()
                                .table("ASSET_GROUP_LKP")
                                .build()
                )
                .prepare()
                .asRxSingle()
                .toObservable()
                .subscribe {
                    assetGroups -> syncManager.syncAssetGroups(assetGroups)
                }

        // The lambda parameter is named workOrders, but it holds the WorkCategory rows of
        // ASSET_WORK_CATEGORY_LKP, which go to syncWorkCategories.
        odc.get()
            .listOfObjects(WorkCategory::class.java)
                    .withQuery(
                            Query.builder()
                                    .table("ASSET_WORK_CATEGORY_LKP")
                                    .build()
                    )
                    .prepare()
                    .asRxSingle()
                    .toObservable()
                    .subscribe{
                        workOrders -> syncManager.syncWorkCategories(workOrders)
                    }

        // ASSET_MAINT_REQUEST rows are read as OdcWorkOrder and converted by OdcWorkOrderMapper
        // before syncWorkOrders receives them.
        odc.get()
                .listOfObjects(OdcWorkOrder::class.java)
                        .withQuery(
                                Query.builder()
                                        .table("ASSET_MAINT_REQUEST")
                                        .build()
                        )
                        .prepare()
                        .asRxSingle()
                        .toObservable()
                        .map{workOrders -> mapOdcWorkOrder(workOrders)}
                        .subscribe{
                            workOrders -> syncManager.syncWorkOrders(workOrders)
                        }

        // The left joins keep assets that have no location link, with the joined columns null. An
        // asset with several ASSET_LOCATION rows comes back once per row, because nothing groups
        // the result.
        odc.get()
                .listOfObjects(Asset::class.java)
                .withQuery(
                        RawQuery.builder()
                                .query("select * from ASSET " +
                                        "left join ASSET_LOCATION on AST_UID = AST_UID_ASSET "+
                                        "left join CON_LOCATION_MLKP on CLM_UID = CLM_UID_CON_LOCATION "+
                                        "left join ASSET_LOCATION_LKP on AEL_UID = AEL_UID_LOCATION "+
                                        "left join AREA_LKP on ARE_UID = ARE_UID_AREA "+
                                        "left join LANE on LAN_UID = LAN_UID_LANE "+
                                        "left join FACILITY on FAC_UID = FAC_UID_FACILITY")
                                .build()
                ).prepare()
                .asRxSingle()
                .toObservable()
                .subscribe{
                    assets -> syncManager.syncAssets(assets)
                }

        // This is an inner join, so a NOTE whose NTL_UID_NOTE_TYPE has no match in NOTE_TYPE_MLKP
        // is not passed to syncNotes.
        odc.get()
                .listOfObjects(WorkOrderNote::class.java)
                .withQuery(
                        RawQuery.builder()
                                .query("select * from NOTE " +
                                        "join NOTE_TYPE_MLKP on NTL_UID_NOTE_TYPE = NTL_UID")
                                .build()
                ).prepare()
                .asRxSingle()
                .toObservable()
                .subscribe{
                    wonotes -> syncManager.syncNotes(wonotes)
                }

        odc.get()
                .listOfObjects(RelatedAsset::class.java)
                        .withQuery(
                                Query.builder()
                                        .table("ASSET_REL")
                                        .build()
                        )
                        .prepare()
                        .asRxSingle()
                        .toObservable()
                        .subscribe{
                            assetRelations -> syncManager.syncRelations(assetRelations)
                        }

        // Matches this device by DeviceHelper.GetDeviceUUID(). Every join here is an inner join,
        // so the result is null when the device lacks an app data row, a group config row or a
        // resolution row.
        val settings = odc.get()
                .`object`(DeviceSettings::class.java)
                .withQuery(
                        RawQuery.builder()
                                .query("select * from MOBILE_DEVICE " +
                                        "join MOBILE_DEVICE_APP_DATA on MDV_UID = MDV_UID_MOBILE_DEVICE " +
                                        "join MOBILE_CONFIG_MAM_ADDL on MDG_UID_DEVICE_GROUP = MDG_UID_MAM_GRP "+
                                        "join IMAGE_RESOLUTION_MLKP on IRL_UID_RESOLUTION=IRL_UID "+
                                        "where MDV_UDID = \"${DeviceHelper.GetDeviceUUID()}\"")
                                .build()
                ).prepare()
                .executeAsBlocking()
        // Only the four image and uid fields are copied onto the stored settings; the other fields
        // keep their values. The object is written back on every call, even when settings is null.
        val deviceSettings = localStorage.deviceSettings
        if (settings != null) {
            deviceSettings.imgCompression = settings.imgCompression
            deviceSettings.imgHeight = settings.imgHeight
            deviceSettings.imgWidth = settings.imgWidth
            deviceSettings.uid = settings.uid
        }
        localStorage.deviceSettings = deviceSettings

        // The value is looked up by the CAP_NAME MobMaintRequestDays. When no row matches, the day
        // count saved earlier stays as it is.
        val application = odc.get()
                .`object`(ConfigApplication::class.java)
                .withQuery(
                        RawQuery.builder()
                                .query("select * from CONFIG_APPLICATION where CAP_NAME = \"MobMaintRequestDays\"")
                                .build()
                                ).prepare()
                .executeAsBlocking()
        // A null value saves 0, and 0 turns off the MRQ_START_DATE limit in searchWorkOrders,
        // getAssetWorkOrders and getMyWorkOrders. A value that is not an integer string makes
        // toInt throw NumberFormatException out of this method, after the device settings have
        // already been written.
        if (application != null) {
            val value = application.value ?: "0"
            localStorage.saveShowScheduledWODays(value.toInt())
        }
    }

    // ODC rows to local rows, through the mapper objects
    private fun mapAssetLocation(list: List<AssetLocation>) = AssetLocationMapper.apply(list)

    private fun mapCitationLocation(list: List<CitationLocation>) = CitationLocationMapper.apply(list)

    private fun mapFacility(list: List<FaciltyLocation>) = FacilityLocationMapper.apply(list)

    private fun mapLane(list: List<LaneLocation>) = LaneLocationMapper.apply(list)

    private fun mapArea(list: List<AreaLocation>) = AreaLocationMapper.apply(list)

    private fun mapOdcWorkOrder(list: List<OdcWorkOrder>) = OdcWorkOrderMapper.apply(list)

    /**
     * Writes the whole list with one StorIO put on sqlite and returns only the number of inserted
     * rows. Rows that StorIO updates in place are not counted, so a list of five rows that already
     * exist returns 0.
     */
    fun <T : Any> putToDatabase(list: List<T>) =
            sqlite.put()
                    .objects(list)
                    .prepare()
                    .executeAsBlocking()
                    .numberOfInserts()

    /**
     * Matches column case-insensitively by upper-casing both the column and the request, and
     * doubles single quotes so a request can contain an apostrophe. For example, request o'neil on
     * column X gives UPPER(X) LIKE '%O''NEIL%', and with additionalQueryFilter A = 1 that becomes
     * ... AND A = 1. The extra filter is raw SQL. GROUP BY column returns one row for each
     * distinct value, ordered by that value.
     */
    override fun <T: Any> searchItems(items: Class<T>, table: String, column: String, request: String, limit: Int, offset: Int, db: Int, additionalQueryFilter: String): Observable<List<T>> {
        // LOCAL searches sqlite. Every other value, FLEX included, runs the identical filter on
        // odc.
        return if (db == LOCAL) {
            sqlite.get()
                    .listOfObjects(items)
                    .withQuery(Query.builder()
                            .table(table)
                            .where(
                                    "UPPER($column) LIKE '%${request.toUpperCase().replace("'", "''")}%' ${if (additionalQueryFilter.isNotEmpty()) "AND $additionalQueryFilter" else additionalQueryFilter}")
                            .orderBy(column)
                            .groupBy(column)
                            .build()
                    ).prepare()
                    .asRxSingle()
                    .toObservable()
        } else {
            odc.get()
                    .listOfObjects(items)
                    .withQuery(
                            Query.builder()
                                    .table(table)
                                    .where(
                                            "UPPER($column) LIKE '%${request.toUpperCase().replace("'", "''")}%' ${if (additionalQueryFilter.isNotEmpty()) "AND $additionalQueryFilter" else additionalQueryFilter}")
                                    .orderBy(column)
                                    .groupBy(column)
                                    .build()
                    ).prepare()
                    .asRxSingle()
                    .toObservable()
        }
    }

    /**
     * Only the LOCAL branch applies whereQuery. The odc branch returns every row of the table,
     * whatever whereQuery holds.
     */
    override fun <T: Any> getAllItems(items: Class<T>, table: String, limit: Int, offset: Int, db: Int, whereQuery: String): Observable<List<T>> =
        if (db == LOCAL) {
            sqlite.get()
                    .listOfObjects(items)
                    .withQuery(
                            Query.builder()
                                    .table(table)
                                    .where(whereQuery)
                                    .build()
                    ).prepare()
                    .asRxSingle()
                    .toObservable()
        } else {
            odc.get()
                    .listOfObjects(items)
                    .withQuery(
                            Query.builder()
                                    .table(table)
                                    .build()
                    ).prepare()
                    .asRxSingle()
                    .toObservable()
        }


    /**
     * Takes the row SQLite returns first for the whole table, with no filter and no order. The !!
     * throws NullPointerException when the chosen table is empty.
     */
    override fun <T: Any> getItem(items: Class<T>, table: String, limit: Int, offset: Int, db: Int): T {
        return if (db == LOCAL) {
            sqlite.get()
                    .`object`(items)
                    .withQuery(
                            Query.builder()
                                    .table(table)
                                    .build()
                    ).prepare()
                    .executeAsBlocking()!!
        } else {
            odc.get()
                    .`object`(items)
                    .withQuery(
                            Query.builder()
                                    .table(table)
                                    .build()
                    ).prepare()
                    .executeAsBlocking()!!
        }
    }

    override fun offlineAuth(login: String, pass: String): Observable<MobileUser> =
            Observable.just(MobileUser())

    /**
     * Returns only active users and never STF_UID 0, sorted by description without regard to case.
     * A null result from StorIO becomes an empty list, and the query runs on the calling thread.
     */
    override fun getListOfUsers(useOdc: Boolean): List<MobileUser>{
        val db = if (useOdc) {
            odc
        } else {
            sqlite
        }
        return db.get()
                .listOfObjects(MobileUser::class.java)
                .withQuery(
                        Query.builder()
                                .table("STAFF_RESOURCE_MLKP")
                                .where(
                                        "STF_IS_ACTIVE = 1 AND STF_UID <> 0"
                                )
                                .orderBy(
                                        "STF_DESCRIPTION COLLATE NOCASE ASC"
                                )
                                .build()
                ).prepare()
                .executeAsBlocking() ?: emptyList()
    }

    /**
     * The same query as getListOfUsers, deferred until subscription. An empty table gives an empty
     * list, not an error.
     */
    override fun getListOfUsersAsObservable(useOdc: Boolean): Observable<List<MobileUser>> {
        val db = if (useOdc) {
            odc
        } else {
            sqlite
        }
        return db.get()
                .listOfObjects(MobileUser::class.java)
                .withQuery(
                        Query.builder()
                                .table("STAFF_RESOURCE_MLKP")
                                .where(
                                        "STF_IS_ACTIVE = 1 AND STF_UID <> 0"
                                )
                                .orderBy(
                                        "STF_DESCRIPTION COLLATE NOCASE ASC"
                                )
                                .build()
                ).prepare()
                .asRxSingle()
                .toObservable()
    }

    /**
     * Reads only the local database and applies no active filter, so an inactive user is still
     * found by id.
     */
    override fun getUserById(id: Long): MobileUser? =
            sqlite.get()
                    .`object`(MobileUser::class.java)
                    .withQuery(
                            Query.builder()
                                    .table("STAFF_RESOURCE_MLKP")
                                    .where(
                                            "STF_UID = $id"
                                    )
                                    .build()
                    ).prepare()
                    .executeAsBlocking()

    /**
     * Returns the new row id when the put inserted a row. Otherwise it returns user.id, which must
     * then be non-null or the !! throws.
     */
    override fun putUser(user: MobileUser): Long {
        val result = sqlite.put()
                .`object`(user)
                .prepare()
                .executeAsBlocking()

        return if (result.wasInserted()) result.insertedId()!! else user.id!!
    }

    /**
     * Returns the insert count from putToDatabase, so assets that replaced existing rows add
     * nothing to the result.
     */
    override fun putAssets(assets: List<Asset>): Int {
        return putToDatabase(assets)
    }

    override fun getAssets(): Observable<List<Asset>> = sqlite.get()
                .listOfObjects(Asset::class.java)
                .withQuery(Query.builder()
                        .table("ASSET")
                        .build()
                ).prepare()
                .asRxSingle()
                .toObservable()

    /**
     * Reads work_orders alone, without the category, asset, location and staff joins that the
     * search methods use.
     */
    override fun getWorkOrders(): Observable<List<WorkOrder>> = sqlite.get()
                .listOfObjects(WorkOrder::class.java)
                .withQuery(Query.builder()
                        .table("work_orders")
                        .build()
                ).prepare()
                .asRxSingle()
                .toObservable()

    /**
     * The location filter value is a JSON object with an integer type and a long location, for
     * example {"type":2,"location":15}, which gives the LocationType that getLocationTypeFromId
     * returns for 2. Null or empty means LocationType.All. A string without a type key makes
     * getInt throw JSONException.
     */
    private fun getTypeFromLocationJson(jsonObject: String?): LocationType {
        return if (jsonObject.isNullOrEmpty()) {
            LocationType.All
        } else {
            LocationType.Util.getLocationTypeFromId(JSONObject(jsonObject!!).getInt("type"))
        }
    }

    /**
     * For the JSON {"type":2,"location":15} this returns 15. searchAssets and searchWorkOrders
     * call it only when the string is non-empty, so the null branch does not reach their SQL.
     */
    private fun getIdFromLocationJson(jsonObject: String?): Long? {
        return if (jsonObject.isNullOrEmpty()) {
            null
        } else
            JSONObject(jsonObject!!).getLong("location")
    }

    /**
     * Builds a WHERE clause from the filter parts that are set and runs it against ASSET joined
     * with its category and location. It then fills each asset's work order count and, for the WO
     * sort orders, sorts by that count in memory. subscribeOn moves the query, the counting and
     * the sorting to a new thread; results arrive on the main thread.
     */
    @SuppressLint("CheckResult")
    override fun searchAssets(filter: AssetFilter, sortOrder: SortOrderDb): Observable<List<AssetResponse>> {
        // Single quotes are doubled so the description is a valid SQL string literal. An empty
        // description adds no term.
        val description = if (filter.description.isEmpty()) {
            ""
        } else {
            "AST_FULL_DESCRIPTION LIKE '%${filter.description.replace("'", "''")}%'"
        }

        // The category id goes into the SQL unquoted, so category.first must be a numeric string
        // when it is not empty.
        val category = if (filter.category.first.isEmpty()) {
            ""
        } else {
            "ASC_UID_ASSET_CATEGORY = ${filter.category.first}"
        }

        val uid = if (filter.uid == null) {
            ""
        } else {
            "AST_UID = ${filter.uid}"
        }

        // A location type of "All" takes the type from the location JSON instead, so choosing a
        // location without choosing a type still filters by that location's type. Any other value
        // must name a LocationType constant, or valueOf throws IllegalArgumentException.
        val locationType = if (filter.location_type.first == "All") {
            getTypeFromLocationJson(filter.location.first)
        } else {
            LocationType.valueOf(filter.location_type.first)
        }
        val location_type = if (locationType == LocationType.All) {
            ""
        } else {
            "location.LOCATION_TYPE = ${locationType.id}"
        }

        // The id term is added only when a type is known and a location JSON is present. It then
        // checks both LOCATION_ID and AST_LOCATION_TYPE, so the same numeric id under another
        // location type does not match.
        val locationId = if (location_type.isNotEmpty() && filter.location.first.isNotEmpty()) {
            val locationId = getIdFromLocationJson(filter.location.first)
            "LOCATION_ID = ${locationId} AND AST_LOCATION_TYPE = ${locationType.id}"
        } else {
            ""
        }

        // This is the only term passed as a bound argument. Its ? pairs with the args list below,
        // which is built from the same non-empty test, so the two tests must stay in step or the
        // number of placeholders will not match the number of arguments.
        val group = if (filter.asset_group.first.isEmpty()) {
            ""
        } else {
            "AGL_UID_ASSET_GROUP = ?"
        }

        // The append order sets only the order of the ANDed terms. The status term is always
        // appended, so the query always has a WHERE clause. For example, with no uid and the
        // description pump it reads WHERE AST_FULL_DESCRIPTION LIKE '%pump%' AND
        // AZN_UID_ASSET_STATUS <> 0.
        val allQueries = StringBuilder()
        allQueries.appendQueryString(uid)
        allQueries.appendQueryString(description)
        allQueries.appendQueryString(category)
        allQueries.appendQueryString(locationId)
        allQueries.appendQueryString(location_type)
        allQueries.appendQueryString(group)
        allQueries.appendQueryString("AZN_UID_ASSET_STATUS <> 0")

        // The location join is a left join, so assets without a matching location row are kept.
        // GROUP BY AST_UID collapses rows that the joins repeat into one per asset. The SQL ORDER
        // BY is empty for the WO orders, which sortByWorkOrders applies afterwards.
        return sqlite.get().listOfObjects(AssetResponse::class.java)
                .withQuery(
                        RawQuery.builder()
                                .query(
                                        "SELECT * FROM ASSET " +
                                                "JOIN ASSET_CATEGORY_LKP ON ASSET_CATEGORY_LKP.ASC_UID = ASSET.ASC_UID_ASSET_CATEGORY " +
                                                "LEFT JOIN location ON location.CLM_UID = ASSET.LOCATION_ID AND AST_LOCATION_TYPE = LOCATION_TYPE $allQueries GROUP BY AST_UID" + getOrderByString(
                                                sortOrder)
                                )
                                .args(*listOfNotNull(filter.asset_group.first.takeIf { it.isNotEmpty() }).toTypedArray())
                                .build()
                )
                .prepare()
                .asRxSingle()
                .toObservable()
                .map { arl -> countWorkOrders(arl) }
                .map { arl -> sortByWorkOrders(arl, sortOrder) }
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }
    /**
     * Sorts a copy of the list. Only AssetSearchSortOrder.WO and SearchSortOrder.WO are handled;
     * every other order returns the list in the order SQL gave it. sortBy and sortByDescending are
     * stable, so assets with equal counts keep their database order.
     */
    private fun sortByWorkOrders(arl: List<AssetResponse>, sortOrder: SortOrderDb): List<AssetResponse> {
        val arlI = arl.toMutableList()
        when (sortOrder.order) {
            AssetSearchSortOrder.WO,
            SearchSortOrder.WO -> {
                when {
                    sortOrder.direction == Direction.ASC -> {
                        arlI.sortBy { it.workOrdersCount }
                    }
                    else -> {
                        arlI.sortByDescending { it.workOrdersCount }
                    }
                }
            }
        }
        return arlI.toList()
    }

    /**
     * Runs one blocking count query per asset, on the thread the stream runs on, and writes the
     * result into each AssetResponse in place. The same list is returned. Only work orders whose
     * COLUMN_STATUS is in the listed set and whose resource_id matches a STAFF_RESOURCE_MLKP row
     * are counted, because STF_UID IS NOT NULL turns the outer join into a match requirement. A
     * null count becomes 0.
     */
    private fun countWorkOrders(arl: List<AssetResponse>): List<AssetResponse> {
        arl.forEach{
            asset ->
            asset.workOrdersCount = sqlite.get()
                .numberOfResults()
                .withQuery(RawQuery.builder()
                        .query(
                                "SELECT * FROM work_orders " +
                                        "LEFT OUTER JOIN STAFF_RESOURCE_MLKP ON resource_id = STF_UID " +
                                        "WHERE asset_id = ${asset.asset.id} " +
                                        "AND COLUMN_STATUS IN (1,3,4,5) " +
                                        "AND STF_UID IS NOT NULL")
                        .build()).prepare()
                .executeAsBlocking() ?: 0
        }
        return arl
    }

    /**
     * Skips blank parts. The first part gets WHERE and each later part gets AND, so appending A =
     * 1, an empty string and B = 2 to an empty builder gives WHERE A = 1 AND B = 2. The builder
     * must start empty, because any existing text is taken to already hold the WHERE.
     */
    private fun StringBuilder.appendQueryString(queryString: String) {
        if (queryString.isBlank()) {
            return
        }
        append(if (isEmpty()) "WHERE $queryString" else " AND $queryString")
    }

    // Sorting by work order count is done in memory, so those orders map to no column
    private val sortFieldNames = mapOf<Enum<*>, String>(
        MyWorkOrdersSortOrder.WORK_CATEGORY to "WCT_DESCRIPTION",
        MyWorkOrdersSortOrder.ASSET_CATEGORY_LOCATION to "ASC_DESCRIPTION ___, CLM_DESCRIPTION",
        MyWorkOrdersSortOrder.STATUS to "COLUMN_STATUS",
        MyWorkOrdersSortOrder.ASSET_DESCRIPTION to "AST_FULL_DESCRIPTION",
        AssetSearchSortOrder.LOCATION_TYPE to "LOCATION_TYPE",
        AssetSearchSortOrder.ASSET_CATEGORY to "ASC_DESCRIPTION",
        AssetSearchSortOrder.DESCRIPTION to "AST_FULL_DESCRIPTION",
        AssetSearchSortOrder.WO to "",
        SearchSortOrder.WO to "",
        SearchSortOrder.LOCATION_TYPE to "",
        SearchSortOrder.ASSET_CATEGORY to "",
        SearchSortOrder.DESCRIPTION to "",
        AssetRelatedSearchSortOrder.ASSET_DESCRIPTION to "AST_FULL_DESCRIPTION",
        AssetRelatedSearchSortOrder.ASSET_CATEGORY to "ASC_DESCRIPTION",
        AssetRelatedSearchSortOrder.START_DATE_SN to "ASR_START_DATE ___, AST_SERIAL_NUMBER",
        AssetRelatedSearchSortOrder.RELATION_TYPE to "AST_PARENT_UID",
        AddRelationshipSearchSortOrder.LOCATION_TYPE to "LOCATION_TYPE",
        AddRelationshipSearchSortOrder.DESCRIPTION to "AST_FULL_DESCRIPTION",
        AddRelationshipSearchSortOrder.ASSET_CATEGORY to "ASC_DESCRIPTION",
        AddRelationshipSearchSortOrder.WO to "",
        HistoricalAssetRelatedSearchSortOrder.ASSET_DESCRIPTION to "AST_FULL_DESCRIPTION",
        HistoricalAssetRelatedSearchSortOrder.ASSET_CATEGORY to "ASC_DESCRIPTION",
        HistoricalAssetRelatedSearchSortOrder.END_DATE_SN to "ASR_END_DATE ___, AST_SERIAL_NUMBER",
        HistoricalAssetRelatedSearchSortOrder.RELATION_TYPE to "AST_PARENT_UID"
    )

    /**
     * Orders that are not in the map, or that map to an empty string, add no ORDER BY, and SQLite
     * decides the order. For the fields ASC_DESCRIPTION ___, CLM_DESCRIPTION with Direction.ASC
     * the result is  ORDER BY ASC_DESCRIPTION ASC, CLM_DESCRIPTION ASC. Direction constant names
     * are put into the SQL as they are, so they must read as SQL sort keywords.
     */
    private fun getOrderByString(sortOrder: SortOrderDb): String {
        val sortFieldNames = getSortFields(sortOrder)
        if (sortFieldNames.isEmpty()) {
            return ""
        }
        // "___" marks where the direction goes after a non-final sort field
        return " ORDER BY $sortFieldNames ${sortOrder.direction.name}".replace("___", sortOrder.direction.name)
    }

    private fun getSortFields(sortOrder: SortOrderDb): String {
        return sortFieldNames[sortOrder.order] ?: ""
    }

    /**
     * Returns true only when the put updated an existing row. A put that inserted a new row
     * returns false even though the asset was written.
     */
    @SuppressLint("CheckResult")
    override fun updateAsset(asset: Asset): Boolean {
        return sqlite.put()
                .`object`(asset)
                .prepare()
                .executeAsBlocking()
                .wasUpdated()
    }

    /**
     * Uses an inner join on location, unlike the left join in searchAssets, so an asset with no
     * matching location row yields nothing. The Maybe then completes empty and the Observable ends
     * without a value. Only observation is set to the main thread; the query runs wherever StorIO
     * schedules it.
     */
    override fun getAssetDetails(asset: Asset): Observable<AssetResponse> = sqlite.get()
                .`object`(AssetResponse::class.java)
                .withQuery(RawQuery.builder()
                        .query("SELECT * FROM ASSET " +
                                "JOIN ASSET_CATEGORY_LKP ON ASSET_CATEGORY_LKP.ASC_UID = ASSET.ASC_UID_ASSET_CATEGORY " +
                                "JOIN location ON location.CLM_UID = ASSET.LOCATION_ID " +
                                "AND AST_LOCATION_TYPE = LOCATION_TYPE " +
                                " WHERE ASSET.AST_UID = ${asset.id}")
                        .build()).prepare()
                .asRxMaybe()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())

    /**
     * Returns the new id on insert and the existing workOrder.id on update. It returns 0 when
     * StorIO reports neither.
     */
    override fun addWorkOrder(workOrder: WorkOrder): Long {
        val result = sqlite.put()
                .`object`(workOrder)
                .prepare()
                .executeAsBlocking()

        return when {
            result.wasInserted() -> result.insertedId()!!
            result.wasUpdated() -> workOrder.id!!
            else -> 0
        }
    }

    override fun putWorkOrders(workOrders: List<WorkOrder>): Int {
        return putToDatabase(workOrders)
    }

    /**
     * An insert also counts as success here. On success the work order is recorded in the daily
     * history, which first empties the history if its date is not today.
     */
    override fun updateWorkOrder(workOrder: WorkOrder): Boolean {
        val result = sqlite.put()
                .`object`(workOrder)
                .prepare()
                .executeAsBlocking()
        val updated = result.wasUpdated() || result.wasInserted();
        if (updated) {
            addDailyHistoryWorkOrder(DailyHistoryWorkOrder(workOrder))
        }
        return updated
    }

    /**
     * True only when exactly one row was deleted, which is also how deleteWorkOrderNote and
     * removeRelation report.
     */
    override fun deleteWorkOrder(workOrder: WorkOrder): Boolean {
        return sqlite.delete()
                .`object`(workOrder)
                .prepare()
                .executeAsBlocking()
                .numberOfRowsDeleted() == 1
    }

    /**
     * Combines the status, category, type, location and user filters into one WHERE clause and
     * applies the scheduled-days limit. The result comes with one row per work order, observed on
     * the main thread. An explicit status in the filter takes precedence over type, because
     * status2 is empty whenever status is set.
     */
    override fun searchWorkOrders(filter: WorkOrderFilter, type: Int, sortOrder: SortOrderDb): Observable<List<WorkOrderResponse>> {
        val status = if (filter.work_order_status.first.isNotEmpty() && filter.work_order_status.first.isNotEmpty()) {
            "COLUMN_STATUS = ${filter.work_order_status.first}"
        } else {
            ""
        }

        val workCategory = if (filter.work_category.first.isEmpty())
            ""
        else
            "work_category_id = ${filter.work_category.first}"

        // Applies only when no explicit status is given. For example, type Completed gives
        // COLUMN_STATUS IN (Closed, Complete) using the FlexWorkOrderStatus values. Type All, and
        // any type value that is not one of the three cases, add no status term.
        val status2: String = when {
            type == WorkOrderStatus.All.ordinal && status.isEmpty()  -> ""
            type == WorkOrderStatus.Uncompleted.ordinal && status.isEmpty()  -> "COLUMN_STATUS IN(${FlexWorkOrderStatus.InProgress.status}, ${FlexWorkOrderStatus.Canceled.status},${FlexWorkOrderStatus.Open.status}, ${FlexWorkOrderStatus.Scheduled.status})"
            type == WorkOrderStatus.Completed.ordinal && status.isEmpty()  -> "COLUMN_STATUS IN (${FlexWorkOrderStatus.Closed.status}, ${FlexWorkOrderStatus.Complete.status})"
            else -> ""
        }

        // Location handling is the same as in searchAssets: "All" takes the type from the location
        // JSON, and the id term needs both a type and a location.
        val locationType = if (filter.location_type.first == "All") {
            getTypeFromLocationJson(filter.location.first)
        } else {
            LocationType.valueOf(filter.location_type.first)
        }
        val location_type = if (locationType == LocationType.All) {
            ""
        } else {
            "location.LOCATION_TYPE = ${locationType.id}"
        }

        val locationId = if (location_type.isNotEmpty() && filter.location.first.isNotEmpty()) {
            val locationId = getIdFromLocationJson(filter.location.first)
            "LOCATION_ID = ${locationId} AND AST_LOCATION_TYPE = ${locationType.id}"
        } else {
            ""
        }
        // A user id of 0 means work orders of any user.
        val user = if (filter.user.id == 0L ) {
            ""
        } else {
            "resource_id = ${filter.user.id}"
        }

        val allQueries = StringBuilder()
        allQueries.appendQueryString(if (status.isBlank()) status2 else status)
        allQueries.appendQueryString(workCategory)
        allQueries.appendQueryString(status2)
        allQueries.appendQueryString(location_type)
        allQueries.appendQueryString(locationId)
        allQueries.appendQueryString(user)

        // The inner joins drop work orders that lack a category, an asset, a location or a staff
        // row; only the asset category is optional. When showScheduledWODays is not 0, only work
        // orders with MRQ_START_DATE before now plus that many days, in Unix seconds, are kept.
        // For 7 days the bound is now in seconds + 604800. WHERE or AND is chosen by whether
        // allQueries is empty. GROUP BY _id removes rows that the joins repeat.
        return sqlite
                .get()
                .listOfObjects(WorkOrderResponse::class.java)
                .withQuery(
                        RawQuery.builder()
                                .query("SELECT * FROM work_orders "
                                                + "JOIN ASSET_WORK_CATEGORY_LKP ON work_orders.work_category_id = ASSET_WORK_CATEGORY_LKP.WCT_UID "
                                                + "JOIN ASSET ON work_orders.asset_id = ASSET.AST_UID "
                                                + "JOIN location ON ASSET.LOCATION_ID = location.CLM_UID AND AST_LOCATION_TYPE = location.LOCATION_TYPE "
                                                + "JOIN STAFF_RESOURCE_MLKP ON work_orders.resource_id = STF_UID "
                                                + " LEFT JOIN  ASSET_CATEGORY_LKP ON ASSET.ASC_UID_ASSET_CATEGORY = ASSET_CATEGORY_LKP.ASC_UID $allQueries"
                                                + (if (localStorage.showScheduledWODays != 0)
                                                (if (allQueries.isEmpty()) " WHERE" else " AND") + " MRQ_START_DATE < ${DateTime.now().millis / 1000 + Period.days(localStorage.showScheduledWODays).toStandardSeconds().seconds}"
                                            else
                                                "")
                                                + " GROUP BY _id" + getOrderByString(sortOrder)
                                )
                                .build()
                )
                .prepare()
                .asRxSingle()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Uses the same joins as searchWorkOrders and does not apply the scheduled-days limit. A work
     * order missing any required joined row gives an empty Maybe, so the Observable completes with
     * no value.
     */
    override fun getWorkOrderDetail(workOrderId: Long): Observable<WorkOrderResponse> {
        return sqlite
                .get()
                .`object`(WorkOrderResponse::class.java)
                .withQuery(RawQuery.builder()
                        .query(
                                "SELECT * FROM work_orders "
                                        + "JOIN ASSET_WORK_CATEGORY_LKP ON work_orders.work_category_id = ASSET_WORK_CATEGORY_LKP.WCT_UID "
                                        + "JOIN ASSET ON work_orders.asset_id = ASSET.AST_UID "
                                        + "JOIN location ON ASSET.LOCATION_ID = location.CLM_UID AND AST_LOCATION_TYPE = location.LOCATION_TYPE "
                                        + "JOIN STAFF_RESOURCE_MLKP ON work_orders.resource_id = STF_UID "
                                        + "LEFT JOIN  ASSET_CATEGORY_LKP ON ASSET.ASC_UID_ASSET_CATEGORY = ASSET_CATEGORY_LKP.ASC_UID "
                                        + " WHERE work_orders._id = $workOrderId")
                        .build())
                .prepare()
                .asRxMaybe()
                .toObservable()
    }

    /**
     * Blocking twin of getWorkOrderDetail. It returns null when the id is absent or a required
     * joined row is missing. The successTransaction handlers use it to read the local copy before
     * changing it.
     */
    override fun getWorkOrderByIdBlocking(workOrderId: Long): WorkOrderResponse? {
        return sqlite
            .get()
            .`object`(WorkOrderResponse::class.java)
                .withQuery(RawQuery.builder()
                        .query(
                                "SELECT * FROM work_orders "
                                        + "JOIN ASSET_WORK_CATEGORY_LKP ON work_orders.work_category_id = ASSET_WORK_CATEGORY_LKP.WCT_UID "
                                        + "JOIN ASSET ON work_orders.asset_id = ASSET.AST_UID "
                                        + "JOIN location ON ASSET.LOCATION_ID = location.CLM_UID AND AST_LOCATION_TYPE = location.LOCATION_TYPE "
                                        + "JOIN STAFF_RESOURCE_MLKP ON work_orders.resource_id = STF_UID "
                                        + "LEFT JOIN  ASSET_CATEGORY_LKP ON ASSET.ASC_UID_ASSET_CATEGORY = ASSET_CATEGORY_LKP.ASC_UID "
                                        + " WHERE work_orders._id = $workOrderId")
                        .build())
                .prepare().executeAsBlocking()
    }

    /**
     * Returns the asset's work orders in the fixed COLUMN_STATUS set, with the same joins and
     * scheduled-days limit as searchWorkOrders. The WHERE on asset_id is always present, so the
     * start-date term is always joined with AND.
     */
    override fun getAssetWorkOrders(asset: Asset, daysBackToSearch: Int, sortOrder: SortOrderDb): Observable<List<WorkOrderResponse>> {
        return sqlite
            .get()
            .listOfObjects(WorkOrderResponse::class.java)
            .withQuery(RawQuery.builder()
                .query(
                    "SELECT * FROM work_orders "
                            + "JOIN ASSET_WORK_CATEGORY_LKP " +
                            "ON work_orders.work_category_id = " +
                            "ASSET_WORK_CATEGORY_LKP.WCT_UID "
                            + "JOIN ASSET " +
                            "ON work_orders.asset_id = " +
                            "ASSET.AST_UID "
                            + "JOIN location " +
                            "ON ASSET.LOCATION_ID = " +
                            "location.CLM_UID " +
                            "AND AST_LOCATION_TYPE = location.LOCATION_TYPE "
                            + "JOIN STAFF_RESOURCE_MLKP " +
                            "ON work_orders.resource_id = " +
                            "STF_UID "
                            + "LEFT JOIN  ASSET_CATEGORY_LKP" +
                            " ON ASSET.ASC_UID_ASSET_CATEGORY =" +
                            " ASSET_CATEGORY_LKP.ASC_UID "
                            + " WHERE asset_id = ${asset.id} "+
                            "AND COLUMN_STATUS " +
                            "IN(1,3,4,5,6) "
                            + (if (localStorage.showScheduledWODays != 0)
                    " AND MRQ_START_DATE < ${DateTime.now().millis / 1000 + Period.days(localStorage.showScheduledWODays).toStandardSeconds().seconds}"
                else
                    "")
                    + " GROUP BY _id" + getOrderByString(sortOrder)
                )
                .build())
            .prepare()
            .asRxSingle()
            .toObservable()
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Returns the current user's work orders for a type and an age window. The user id is read
     * from the app component's stored credentials on each call. daysBackTimeStamp is now in Unix
     * seconds minus daysBackToSearch × 86400; for 30 days that is now − 2592000, compared against
     * MRQ_MODIFY_DATE.
     */
    @SuppressLint("CheckResult")
    override fun getMyWorkOrders(type: Int, daysBackToSearch: Int, sortOrder: SortOrderDb): Observable<List<WorkOrderResponse>> {
        val currentUserId = T2Controller.appComponent
                .provideStorageManager()
                .userCredentials
                .id.toString()
        val daysBackTimeStamp = TimeUnit.MILLISECONDS.toSeconds(Date().time) - daysBackToSearch * 24 * 60 * 60
        val subquery = when {
            // With daysBackToSearch 0, All returns every status for the user. Otherwise, because
            // AND binds tighter than OR, the clause reads as two groups: the user's completed work
            // orders modified within the window, or the user's uncompleted ones of any age.
            type == WorkOrderStatus.All.ordinal -> {
                if (daysBackToSearch == 0) {
                    " WHERE COLUMN_STATUS IN (${getStatuses(WorkOrderStatus.All.ordinal)}) AND resource_id = $currentUserId"
                } else {
                    " WHERE COLUMN_STATUS IN (${getStatuses(WorkOrderStatus.Completed.ordinal)}) " +
                            " AND MRQ_MODIFY_DATE > $daysBackTimeStamp " +
                            "AND resource_id = $currentUserId OR COLUMN_STATUS IN (${getStatuses(WorkOrderStatus.Uncompleted.ordinal)}) AND resource_id = $currentUserId"
                }
            }
            // For Completed, a day count of 0 means no age limit.
            type == WorkOrderStatus.Completed.ordinal -> {
                if (daysBackToSearch == 0) {
                    " WHERE COLUMN_STATUS IN (${getStatuses(WorkOrderStatus.Completed.ordinal)}) AND resource_id = $currentUserId"
                } else {
                    " WHERE COLUMN_STATUS IN (${getStatuses(WorkOrderStatus.Completed.ordinal)}) AND resource_id = $currentUserId AND MRQ_MODIFY_DATE > $daysBackTimeStamp"
                }
            }
            // Uncompleted work orders are never limited by age; daysBackToSearch is not used in
            // this case.
            type == WorkOrderStatus.Uncompleted.ordinal -> {
                " WHERE COLUMN_STATUS IN (${getStatuses(WorkOrderStatus.Uncompleted.ordinal)}) AND resource_id = $currentUserId"
            }
            else -> {
                ""
            }
        }

        // The joins match searchWorkOrders. When the type matches none of the cases, subquery is
        // empty and no user filter applies, and the scheduled-days term then opens its own WHERE.
        return sqlite
                .get()
                .listOfObjects(WorkOrderResponse::class.java)
                .withQuery(RawQuery.builder()
                        .query("SELECT * FROM work_orders "
                                        + "JOIN ASSET_WORK_CATEGORY_LKP ON work_orders.work_category_id = ASSET_WORK_CATEGORY_LKP.WCT_UID "
                                        + "JOIN ASSET ON work_orders.asset_id = ASSET.AST_UID "
                                        + "JOIN location ON ASSET.LOCATION_ID = location.CLM_UID AND AST_LOCATION_TYPE = location.LOCATION_TYPE "
                                        + " JOIN STAFF_RESOURCE_MLKP ON work_orders.resource_id = STF_UID "
                                        + "LEFT JOIN  ASSET_CATEGORY_LKP ON ASSET.ASC_UID_ASSET_CATEGORY = ASSET_CATEGORY_LKP.ASC_UID $subquery"
                                        + (if (localStorage.showScheduledWODays != 0)
                                    (if (subquery.isEmpty()) " WHERE" else " AND") + " MRQ_START_DATE < ${DateTime.now().millis / 1000 + Period.days(localStorage.showScheduledWODays).toStandardSeconds().seconds}"
                                else
                                    "")
                                        + " GROUP BY work_orders._id" + getOrderByString(sortOrder)
                                )
                                .build()
                )
                .prepare()
                .asRxSingle()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns a comma-separated list of FlexWorkOrderStatus values for an IN clause. For example,
     * Completed gives the Complete and Closed values. Any type outside the three cases gets the
     * same list as Uncompleted.
     */
    private fun getStatuses(type: Int): String {
        return when {
            type == WorkOrderStatus.Completed.ordinal -> {
                "${FlexWorkOrderStatus.Complete.status},${FlexWorkOrderStatus.Closed.status}"
            }
            type == WorkOrderStatus.All.ordinal -> {
                "${FlexWorkOrderStatus.Complete.status},${FlexWorkOrderStatus.Closed.status}," +
                        "${FlexWorkOrderStatus.Canceled.status},${FlexWorkOrderStatus.InProgress.status}," +
                        "${FlexWorkOrderStatus.Scheduled.status},${FlexWorkOrderStatus.Open.status}"
            }
            type == WorkOrderStatus.Uncompleted.ordinal -> {
                "${FlexWorkOrderStatus.Canceled.status},${FlexWorkOrderStatus.InProgress.status},${FlexWorkOrderStatus.Scheduled.status},${FlexWorkOrderStatus.Open.status}"
            }
            else -> {
                "${FlexWorkOrderStatus.Canceled.status},${FlexWorkOrderStatus.InProgress.status},${FlexWorkOrderStatus.Scheduled.status},${FlexWorkOrderStatus.Open.status}"
            }
        }
    }

    /**
     * The insert count from putToDatabase is discarded.
     */
    override fun putWorkOrderNotes(workOrderNote: List<WorkOrderNote>) {
        putToDatabase(workOrderNote)
    }

    /**
     * Re-points every local note of oldWoID to newWoID and writes them back in one put.
     * successTransaction calls it when the server's id replaces a local work order id. It returns
     * the number of updated rows, or 0 when the old work order had no notes.
     */
    override fun updateOfflineNotes(oldWoID: Long, newWoID: Long): Int {
        val notesToUpdate = sqlite.get()
                .listOfObjects(WorkOrderNote::class.java)
                .withQuery(
                        Query.builder()
                                .table("NOTE")
                                .where("MRQ_UID_ASSET_MAINT_REQUEST = " + oldWoID)
                                .build()
                ).prepare()
                .executeAsBlocking() ?: emptyList()

        if (notesToUpdate.isNotEmpty()) {
            notesToUpdate.forEach {
                it.workOrderId = newWoID
            }
            return sqlite.put()
                    .objects(notesToUpdate)
                    .prepare()
                    .executeAsBlocking()
                    .numberOfUpdates()
        }
        return 0
    }

    /**
     * The id is bound as a query argument rather than placed in the SQL string. Results are
     * observed on the main thread.
     */
    override fun getWorkOrderNotes(workOrder: WorkOrder): Observable<List<WorkOrderNote>> {
        return sqlite.get()
                .listOfObjects(WorkOrderNote::class.java)
                .withQuery(
                        Query.builder()
                                .table("NOTE")
                                .where("MRQ_UID_ASSET_MAINT_REQUEST = ?")
                                .whereArgs(workOrder.id)
                                .build()
                ).prepare()
                .asRxSingle()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns the inserted id, or workOrderNote.id when the put updated an existing note; in that
     * case the id must be non-null.
     */
    override fun addWorkOrderNote(workOrderNote: WorkOrderNote): Long {
        val result = sqlite.put()
                .`object`(workOrderNote)
                .prepare()
                .executeAsBlocking()

        return if (result.wasInserted()) result.insertedId()!! else workOrderNote.id!!
    }

    /**
     * Returns the insert count if anything was inserted, otherwise the update count. A batch that
     * inserts 2 notes and updates 3 therefore returns 2.
     */
    override fun addOrUpdateWorkOrderNotes(workOrderNotes: List<WorkOrderNote>): Int {
        val results = sqlite.put()
                .objects(workOrderNotes)
                .prepare()
                .executeAsBlocking()
        return if (results.numberOfInserts() != 0) results.numberOfInserts() else results.numberOfUpdates()
    }

    override fun deleteWorkOrderNote(workOrderNote: WorkOrderNote): Boolean {
        return sqlite.delete()
                .`object`(workOrderNote)
                .prepare()
                .executeAsBlocking()
                .numberOfRowsDeleted() == 1
    }

    override fun putAssetCategories(assetCategories: List<AssetCategory>) {
        putToDatabase(assetCategories)
    }

    override fun getAssetCategories(): Observable<List<AssetCategory>> {
        return sqlite.get()
                .listOfObjects(AssetCategory::class.java)
                .withQuery(
                        Query.builder()
                                .table("ASSET_CATEGORY_LKP")
                                .build()
                ).prepare()
                .asRxSingle()
                .toObservable()
    }

    /**
     * The ASSET join picks the other asset of each relation, whichever side assetId is on, so
     * every row describes a counterpart of assetId. The category is optional and the location is
     * required. GROUP BY ASR_UID returns one row per relation. Nothing here filters on an end
     * date, so relations that have been ended are returned too.
     */
    override fun getAssetRelations(assetId: Long, sortOrder: SortOrderDb): Observable<List<RelatedAssetResponse>> {
        return sqlite.get()
                .listOfObjects(RelatedAssetResponse::class.java)
                .withQuery(
                        RawQuery.builder()
                                .query(
                                        "SELECT * FROM ASSET_REL " +
                                                "JOIN ASSET ON (AST_UID_PARENT_ASSET = $assetId AND AST_UID_CHILD_ASSET = ASSET.AST_UID) OR " +
                                                "(AST_UID_CHILD_ASSET = $assetId AND AST_UID_PARENT_ASSET = ASSET.AST_UID) " +
                                                "LEFT JOIN ASSET_CATEGORY_LKP ON ASSET.ASC_UID_ASSET_CATEGORY = ASSET_CATEGORY_LKP.ASC_UID " +
                                                "JOIN location ON LOCATION_ID = CLM_UID AND AST_LOCATION_TYPE = location.LOCATION_TYPE " +
                                                "WHERE AST_UID_PARENT_ASSET = $assetId OR AST_UID_CHILD_ASSET = $assetId GROUP BY ASR_UID" + getOrderByString(sortOrder))
                                .build()).prepare()
                .asRxSingle()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Blocking, over the whole ASSET_REL table. A null result becomes an empty list.
     */
    override fun getAllRelations(): List<RelatedAsset> {
        return sqlite.get()
                .listOfObjects(RelatedAsset::class.java)
                .withQuery(
                        Query.builder()
                                .table("ASSET_REL")
                                .build()
                ).prepare()
                .executeAsBlocking() ?: emptyList()
    }

    override fun removeRelation(relation: RelatedAsset): Boolean {
        return sqlite.delete()
                .`object`(relation)
                .prepare()
                .executeAsBlocking()
                .numberOfRowsDeleted() == 1
    }

    /**
     * Deletes only relations in which the asset is the parent; relations where it is the child
     * stay. Returns the number of deleted rows.
     */
    override fun removeAllRelationships(asset: Asset): Int {
        return sqlite.delete()
                .byQuery(
                        DeleteQuery.builder()
                                .table("ASSET_REL")
                                .where("AST_UID_PARENT_ASSET = " + asset.id)
                                .build()
                ).prepare()
                .executeAsBlocking()
                .numberOfRowsDeleted()
    }

    /**
     * Returns insertedId when StorIO reports one, otherwise relation.uid, which must then be
     * non-null or the !! throws.
     */
    override fun putAssetsRelation(relation: RelatedAsset): Long {
        val result = sqlite.put()
                .`object`(relation)
                .prepare()
                .executeAsBlocking()
        return if (result.insertedId() != null) result.insertedId()!! else relation.uid!!
    }

    /**
     * Looks up the stored relation by child and parent; only those two fields of the argument are
     * read. It sets that relation's endDate to now in Unix seconds and returns true only when the
     * put updated the row. When no relation matches, it returns false and writes nothing.
     */
    override fun endAssetsRelation(relation: RelatedAsset): Boolean {
        var relatedassets = sqlite.get()
                .`object`(RelatedAsset::class.java)
                .withQuery(
                        Query.builder()
                                .table("ASSET_REL")
                                .where("AST_UID_CHILD_ASSET = ${relation.child} AND AST_UID_PARENT_ASSET = ${relation.parent}")
                                .build()
                ).prepare()
                .executeAsBlocking()

        if (relatedassets != null) {
            val currentDatetimeunix = TimeUnit.MILLISECONDS.toSeconds(Date().time)
            relatedassets.endDate = currentDatetimeunix
            return sqlite.put()
                    .`object`(relatedassets)
                    .prepare().executeAsBlocking().wasUpdated()
        }

        return false
    }

    override fun putLocationTypes(locationTypes: List<LocationType>) {
        putToDatabase(locationTypes)
    }

    /**
     * Returns the whole location_type table in one list.
     */
    override fun getLocationTypes(limit: Int, offset: Int): Observable<List<LocationType>> {
        return sqlite.get()
                .listOfObjects(LocationType::class.java)
                .withQuery(Query.builder()
                        .table("location_type")
                        .build()
                ).prepare()
                .asRxSingle()
                .toObservable()
    }

    override fun putLocations(locations: List<Location>) {
        putToDatabase(locations)
    }

    /**
     * True only on an update; a put that inserts returns false.
     */
    override fun updateLocation(location: Location): Boolean {
        return sqlite.put()
                .`object`(location)
                .prepare()
                .executeAsBlocking()
                .wasUpdated()
    }

    /**
     * Null selects all active locations; otherwise only active ones of that type. Both queries
     * group by CLM_DESCRIPTION, so locations that share a description collapse into one row.
     */
    override fun getLocations(locationType: Int?, offset: Int, limit: Int): Observable<List<Location>> {
        return sqlite.get()
                .listOfObjects(Location::class.java)
                .withQuery(
                        if (locationType == null)
                            getAllLocationsQuery(limit, offset)
                        else
                            getLocationsByLocationTypeQuery(limit, offset, locationType)
                )
                .prepare()
                .asRxSingle()
                .toObservable()
    }

    /**
     * Matches on CLM_UID alone, whereas getLocation matches on both CLM_UID and LOCATION_TYPE. A
     * Maybe with no row completes without a value.
     */
    override fun getLocationById(locationId: Long): Observable<Location> {
        return sqlite.get()
                .`object`(Location::class.java)
                .withQuery(Query.builder()
                        .table("location")
                        .where("CLM_UID = $locationId")
                        .build())
                .prepare()
                .asRxMaybe()
                .toObservable()
    }

    /**
     * Records one use of a location. An existing TOP_LOCATIONS row for the same location and type
     * gets clicks + 1 and is written back; otherwise topLocation itself is put. The result is true
     * only when a new row was inserted, so incrementing an existing row returns false.
     */
    override fun addTopLocation(topLocation: TopLocation): Boolean {
        return sqlite.put()
                .`object`(
                        sqlite.get()
                                .`object`(TopLocation::class.java)
                                .withQuery(
                                        Query.builder()
                                                .table("TOP_LOCATIONS")
                                                .where("TOP_LOCATION_ID = ${topLocation.location} AND TOP_LOCATION_TYPE_ID = ${topLocation.location_type}")
                                                .build()
                                )
                                .prepare()
                                .executeAsBlocking()
                                ?.also { it.clicks = it.clicks + 1 }
                                ?: topLocation
                )
                .prepare()
                .executeAsBlocking()
                .wasInserted()
    }

    /**
     * Runs blocking at call time; the Observable only carries the finished list. The user's
     * entries are read ascending by clicks and walked in reverse, so the most used come first.
     * Each is resolved to its location row, up to locationsCount rows. For clicks 2, 9 and 5 with
     * a count of 2, the order is 9, 5, 2 and the result holds the locations for 9 and 5.
     */
    override fun getTopLocations(locationsCount: Int, userId: Long): Observable<List<Location>> {
        val top = sqlite.get()
                .listOfObjects(TopLocation::class.java)
                .withQuery(
                        Query.builder()
                                .table("TOP_LOCATIONS")
                                .where("TOP_LOCATION_USER = $userId")
                                .orderBy("TOP_LOCATION_CLICKS")
                                .build()
                )
                .prepare()
                .executeAsBlocking() ?: emptyList()

        //return an empty list if none of TopLocations are found
        if (top.isEmpty()) {
            return Observable.just(listOf())
        }

        val locations = mutableListOf<Location>()
        top.asReversed().forEach {
            val location = sqlite.get()
                    .`object`(Location::class.java)
                    .withQuery(
                            Query.builder()
                                    .table("location")
                                    .where("CLM_UID = ${it.location} AND LOCATION_TYPE = ${it.location_type}")
                                    .build()
                    )
                    .prepare()
                    .executeAsBlocking()
            // An entry whose location row is gone is skipped and does not use a slot, so the next
            // entry can still fill it.
            if (location != null && locations.size < locationsCount)
                locations.add(location)
        }
        return Observable.just(locations)
    }

    /**
     * Lists only active locations, one per description, ordered by description.
     */
    private fun getAllLocationsQuery(limit: Int, offset: Int) = Query.builder()
            .table("location")
            .where("CLM_IS_ACTIVE = 1")
            .orderBy("CLM_DESCRIPTION")
            .groupBy("CLM_DESCRIPTION")
            .build()

    /**
     * Same as getAllLocationsQuery, with the location type bound as a query argument.
     */
    private fun getLocationsByLocationTypeQuery(limit: Int, offset: Int, locationType: Int) = Query.builder()
            .table("location")
            .where("LOCATION_TYPE = ? AND CLM_IS_ACTIVE = 1")
            .orderBy("CLM_DESCRIPTION")
            .groupBy("CLM_DESCRIPTION")
            .whereArgs(locationType)
            .build()

    override fun putWorkCategory(workCategory: List<WorkCategory>) {
        putToDatabase(workCategory)
    }

    override fun getWorkCategory(): Observable<List<WorkCategory>> {
        return sqlite.get()
                .listOfObjects(WorkCategory::class.java)
                .withQuery(Query.builder()
                        .table("ASSET_WORK_CATEGORY_LKP")
                        .build())
                .prepare()
                .asRxSingle()
                .toObservable()
    }

    override fun putAssetGroup(assetGroups: List<AssetGroup>) {
        putToDatabase(assetGroups)
    }

    override fun getAssetGroup(): Observable<List<AssetGroup>> {
        return sqlite.get()
                .listOfObjects(AssetGroup::class.java)
                .withQuery(
                        Query.builder()
                                .table("ASSET_GROUP_LKP")
                                .build())
                .prepare()
                .asRxSingle()
                .toObservable()
    }

    override fun putCitationLocation(citationLocations: List<CitationLocation>) {
        putToDatabase(citationLocations)
    }

    override fun getCitationLocation(): Observable<List<CitationLocation>> {
        return sqlite.get()
                .listOfObjects(CitationLocation::class.java)
                .withQuery(
                        Query.builder()
                                .table("CON_LOCATION_MLKP")
                                .build())
                .prepare()
                .asRxSingle()
                .toObservable()
    }

    /**
     * Empties the history first if it belongs to an earlier day, and only then stamps today's
     * date. In the other order, the check would see today's date and keep yesterday's rows. If a
     * row already exists for the same DH_AST_UID, its id is copied so the put replaces that row
     * instead of adding a second one for the asset.
     */
    override fun addDailyHistoryAsset(dailyHistory: DailyHistoryAsset) {
        clearDailyHistoryOfPastDay()
        T2Controller.appComponent
                .provideStorageManager()
                .setDailyHistoryCurrentDate()
        val daily = sqlite
                .get()
                .`object`(DailyHistoryAsset::class.java)
                .withQuery(
                        Query.builder()
                                .table("DH_ASSET")
                                .where("DH_AST_UID = " + dailyHistory.dailyHistoryAssetId)
                                .build()
                )
                .prepare()
                .executeAsBlocking()
        if (daily != null) {
            dailyHistory.id = daily.id
        }
        sqlite
                .put()
                .`object`(dailyHistory)
                .prepare()
                .executeAsBlocking()
    }

    /**
     * Clears an out-of-date history before reading, so entries from earlier days never appear. The
     * category and location joins are inner joins, and GROUP BY gives one row per asset.
     */
    override fun getDailyHistoryAssets(): Observable<List<DailyHistoryAssetResponse>> {
        clearDailyHistoryOfPastDay()
        return sqlite.get()
                .listOfObjects(DailyHistoryAssetResponse::class.java)
                .withQuery(
                        RawQuery.builder()
                                .query("SELECT * FROM DH_ASSET " +
                                        "JOIN ASSET_CATEGORY_LKP ON DH_ASSET.DH_ASC_UID_ASSET_CATEGORY = ASSET_CATEGORY_LKP.ASC_UID " +
                                        "JOIN location ON DH_LOCATION_ID = location.CLM_UID "+
                                        "AND DH_AST_LOCATION_TYPE = location.LOCATION_TYPE" +
                                        " GROUP BY DH_ASSET.DH_AST_UID")
                                .build()
                )
                .prepare()
                .asRxSingle()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same order as addDailyHistoryAsset: clear if out of date, stamp today, then upsert. Rows are
     * matched by DH_WORK_ORDER_ID, so each work order has at most one history row.
     */
    override fun addDailyHistoryWorkOrder(dailyHistory: DailyHistoryWorkOrder) {
        clearDailyHistoryOfPastDay()
        T2Controller.appComponent
                .provideStorageManager().setDailyHistoryCurrentDate()
        val daily = sqlite
                .get()
                .`object`(DailyHistoryWorkOrder::class.java)
                .withQuery(
                        Query.builder()
                                .table("DH_WORK_ORDERS")
                                .where("DH_WORK_ORDER_ID = " + dailyHistory.workOrderId)
                                .build()
                )
                .prepare()
                .executeAsBlocking()
        if (daily != null) {
            dailyHistory.id = daily.id
        }
        sqlite
                .put()
                .`object`(dailyHistory)
                .prepare()
                .executeAsBlocking()
    }

    /**
     * Every join is a left join, so a history row still appears when its category, staff, asset or
     * location row is missing, with those columns null. GROUP BY _DH_WO_ID gives one row per
     * history entry.
     */
    override fun getDailyHistoryWorkOrder(): Observable<List<DailyHistoryWorkOrderResponse>> {
        clearDailyHistoryOfPastDay()
        return sqlite
                .get()
                .listOfObjects(DailyHistoryWorkOrderResponse::class.java)
                .withQuery(
                        RawQuery.builder()
                                .query("SELECT * FROM DH_WORK_ORDERS " +
                                        "LEFT JOIN ASSET_WORK_CATEGORY_LKP ON " +
                                        "DH_WORK_ORDERS.DH_WORK_CATEGORY_ID = ASSET_WORK_CATEGORY_LKP.WCT_UID " +
                                        "LEFT JOIN STAFF_RESOURCE_MLKP ON DH_RESOURCE_ID = STAFF_RESOURCE_MLKP.STF_UID " +
                                        "LEFT JOIN ASSET ON AST_UID = DH_WORK_ORDERS.DH_ASSET_ID "+
                                        "LEFT JOIN location ON LOCATION_ID = location.CLM_UID AND AST_LOCATION_TYPE = location.LOCATION_TYPE " +
                                        "LEFT JOIN  ASSET_CATEGORY_LKP ON ASSET.ASC_UID_ASSET_CATEGORY = ASSET_CATEGORY_LKP.ASC_UID GROUP BY _DH_WO_ID")
                                .build()
                )
                .prepare()
                .asRxSingle()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
    }

    // The history holds today's items: it is emptied when its last entry was made on an earlier day
    // (the stored date is in DeviceHelper.DATE_FORMAT, whose day part is yyyy-MM-dd).
    private fun clearDailyHistoryOfPastDay() {
        // Uses a prefix match, so the time part of the stored value does not matter. Both tables
        // are emptied only when the stored day differs from today.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        if (!T2Controller.appComponent.provideStorageManager().dailyHistoryClearDate.startsWith(today)) clearDailyHistory()
    }

    /**
     * Deletes every row of both history tables, whatever their date. The stored history date is
     * left as it is.
     */
    override fun clearDailyHistory() {
        sqlite.delete()
                .byQuery(
                        DeleteQuery.builder()
                                .table("DH_WORK_ORDERS")
                                .build()
                )
                .prepare()
                .executeAsBlocking()
        sqlite.delete()
                .byQuery(
                        DeleteQuery.builder()
                                .table("DH_ASSET")
                                .build()
                )
                .prepare()
                .executeAsBlocking()
    }

    /**
     * Deletes only history rows whose work order id or asset id is below zero.
     */
    override fun clearOldDailyHistory() {
        sqlite.delete()
                .byQuery(
                        DeleteQuery.builder()
                                .table("DH_WORK_ORDERS")
                                .where("DH_WORK_ORDER_ID < 0")
                                .build()
                )
                .prepare()
                .executeAsBlocking()
        sqlite.delete()
                .byQuery(
                        DeleteQuery.builder()
                                .table("DH_ASSET")
                                .where("DH_AST_UID < 0")
                                .build()
                )
                .prepare()
                .executeAsBlocking()
    }

    /**
     * True only when a new row was inserted; replacing an existing escalation returns false.
     */
    override fun addEscalation(escalate: Escalate): Boolean {
        return sqlite.put()
                .`object`(escalate)
                .prepare()
                .executeAsBlocking()
                .wasInserted()
    }

    /**
     * The work order id is placed directly in the SQL string, so the query matches work orders by
     * that numeric id.
     */
    override fun getEscalations(workOrder: WorkOrder): Observable<List<Escalate>> {
        return sqlite.get()
                .listOfObjects(Escalate::class.java)
                .withQuery(Query.builder()
                        .table("escalation")
                        .where("ESC_WORK_ORDER = ${workOrder.id}")
                        .build())
                .prepare()
                .asRxSingle()
                .toObservable()
    }

    /**
     * Puts the transaction record, inserting or replacing it, then stamps the relation it names
     * with modifyDate set to now in Unix seconds. The result reflects only the transaction put; a
     * missing relation is skipped without error. The failed and success handlers call this method
     * to save a changed status.
     */
    override fun addRelatedOfflineTransaction(relatedAssetOffline: RelatedAssetOffline): Boolean {
        Logging.log(javaClass.simpleName, "addRelatedOfflineTransaction", relatedAssetOffline)
        val result = sqlite.put()
                .`object`(relatedAssetOffline)
                .prepare()
                .executeAsBlocking()
        val relatedAsset = sqlite.get()
                .`object`(RelatedAsset::class.java)
                .withQuery(
                        Query.builder()
                                .table("ASSET_REL")
                                .where("ASR_UID = " + relatedAssetOffline.rel_uid)
                                .build()

                )
                .prepare()
                .executeAsBlocking()
        if (relatedAsset != null) {
            relatedAsset.modifyDate = TimeUnit.MILLISECONDS.toSeconds(Date().time)
            sqlite.put()
                    .`object`(relatedAsset)
                    .prepare()
                    .executeAsBlocking()
        }
        Logging.log(javaClass.simpleName, "addRelatedOfflineTransaction", result)
        return result.wasInserted() || result.wasUpdated()
    }

    /**
     * The inner join leaves out transactions whose relation row no longer exists. GROUP BY
     * ASR_UID_OFFLINE returns one row per relation id, so when several transactions name the same
     * relation, only one of them comes back.
     */
    override fun getRelatedOfflineTransactions(): Observable<List<RelatedAssetOfflineResponse>> {
        Logging.log(javaClass.simpleName, "getRelatedOfflineTransactions")
        return sqlite.get()
                .listOfObjects(RelatedAssetOfflineResponse::class.java)
                .withQuery(RawQuery.builder()
                        .query("SELECT * FROM ASSET_REL_OFFLINE " +
                                "JOIN ASSET_REL ON ASSET_REL.ASR_UID = ASR_UID_OFFLINE " +
                                "GROUP BY ASR_UID_OFFLINE")
                        .build())
                .prepare()
                .asRxSingle()
                .toObservable()
                .doOnNext {
                    Logging.log(javaClass.simpleName, "getRelatedOfflineTransactions", it)
                }
    }

    /**
     * Same steps as addRelatedOfflineTransaction: put the record, then set the named asset's
     * modifyDateUnix to now in Unix seconds if the asset exists. The result reflects only the
     * transaction put.
     */
    override fun addAssetOfflineTransaction(assetTransaction: AssetOffline): Boolean {
        Logging.log(javaClass.simpleName, "addAssetOfflineTransaction", assetTransaction)
        val result = sqlite.put()
                .`object`(assetTransaction)
                .prepare()
                .executeAsBlocking()
        val asset = sqlite.get()
                .`object`(Asset::class.java)
                .withQuery(
                        Query.builder()
                                .table("ASSET")
                                .where("AST_UID = " + assetTransaction.asset_uid)
                                .build()
                )
                .prepare()
                .executeAsBlocking()
        if (asset != null) {
            asset.modifyDateUnix = TimeUnit.MILLISECONDS.toSeconds(Date().time)
            sqlite.put()
                    .`object`(asset)
                    .prepare()
                    .executeAsBlocking()
        }
        Logging.log(javaClass.simpleName, "addAssetOfflineTransaction", result)
        return result.wasInserted() || result.wasUpdated()
    }

    /**
     * Transactions whose asset, or that asset's location, has no matching row are left out by the
     * inner joins. One row is returned per asset.
     */
    override fun getAssetOfflineTransactions(): Observable<List<AssetOfflineResponse>> {
        Logging.log(javaClass.simpleName, "getAssetOfflineTransactions")
        return sqlite.get()
                .listOfObjects(AssetOfflineResponse::class.java)
                .withQuery(RawQuery.builder()
                        .query("SELECT * FROM ASSET_OFFLINE " +
                                "JOIN ASSET ON ASSET_OFFLINE.AST_UID_OFFLINE = AST_UID "+
                                "JOIN location ON ASSET.LOCATION_ID = CLM_UID AND "+
                                "ASSET.AST_LOCATION_TYPE = LOCATION_TYPE " +
                                "GROUP BY AST_UID_OFFLINE")
                        .build())
                .prepare()
                .asRxSingle()
                .toObservable()
                .doOnNext {
                    Logging.log(javaClass.simpleName, "getAssetOfflineTransactions", it)
                }
    }

    /**
     * Puts the record, then, only for a work order id above zero, sets that work order's
     * modifyDate to now in Unix seconds. Ids of zero or below skip the lookup. Unlike the other
     * add methods, the transaction itself is not logged, only the result.
     */
    override fun addWorkOrderOfflineTransaction(workOrderTransaction: WorkOrderOffline): Boolean {
        Logging.log(javaClass.simpleName, "addWorkOrderOfflineTransaction")
        val result = sqlite.put()
                .`object`(workOrderTransaction)
                .prepare()
                .executeAsBlocking()
        if (workOrderTransaction.workOrderId > 0) {
            val workOrder = sqlite.get()
                    .`object`(WorkOrder::class.java)
                    .withQuery(Query.builder()
                            .table("work_orders")
                            .where("_id = " + workOrderTransaction.workOrderId)
                            .build())
                    .prepare()
                    .executeAsBlocking()
            if (workOrder != null) {
                workOrder.modifyDate = TimeUnit.MILLISECONDS.toSeconds(Date().time)
                sqlite.put()
                        .`object`(workOrder)
                        .prepare()
                        .executeAsBlocking()
            }
        }
        Logging.log(javaClass.simpleName, "addWorkOrderOfflineTransaction", result)
        return result.wasInserted() || result.wasUpdated()
    }

    /**
     * One row per WO_UID_OFFLINE_GUID, so each stored transaction appears once even though the
     * join could repeat it. Transactions whose work order row is gone are left out.
     */
    override fun getWorkOrderOfflineTransactions(): Observable<List<WorkOrderOfflineResponse>> {
        Logging.log(javaClass.simpleName, "getWorkOrderOfflineTransactions")
        return sqlite.get()
                .listOfObjects(WorkOrderOfflineResponse::class.java)
                .withQuery(RawQuery.builder()
                        .query(
                                "SELECT * FROM WORK_ORDERS_OFFLINE " +
                                        "JOIN work_orders ON WORK_ORDERS_OFFLINE.WO_UID_OFFLINE = _id GROUP BY WO_UID_OFFLINE_GUID")
                        .build())
                .prepare()
                .asRxSingle()
                .toObservable()
                .doOnNext {
                    Logging.log(javaClass.simpleName, "getWorkOrderOfflineTransactions", it)
                }
    }

    /**
     * Puts the record, then stamps the NOTE row it names with modifyDate set to now in Unix
     * seconds, if that note exists.
     */
    override fun addWorkOrderNoteOfflineTransaction(workOrderNoteTransaction: WorkOrderNoteOffline): Boolean {
        Logging.log(javaClass.simpleName, "addWorkOrderNoteOfflineTransaction", workOrderNoteTransaction)
        val result = sqlite.put()
                .`object`(workOrderNoteTransaction)
                .prepare()
                .executeAsBlocking()
        val workOrderNote = sqlite.get()
                .`object`(WorkOrderNote::class.java)
                .withQuery(Query.builder()
                        .table("NOTE")
                        .where("NOT_UID = " + workOrderNoteTransaction.workOrderNoteId)
                        .build())
                .prepare()
                .executeAsBlocking()
        if (workOrderNote != null) {
            workOrderNote.modifyDate = TimeUnit.MILLISECONDS.toSeconds(Date().time)
            sqlite.put()
                    .`object`(workOrderNote)
                    .prepare()
                    .executeAsBlocking()
        }
        Logging.log(javaClass.simpleName, "addWorkOrderNoteOfflineTransaction", result)
        return result.wasInserted() || result.wasUpdated()
    }

    /**
     * One row per WO_NOTE_UID_OFFLINE_GUID. Transactions whose note row is missing are dropped by
     * the inner join.
     */
    override fun getWorkOrderNoteOfflineTransactions(): Observable<List<WorkOrderNoteOfflineResponse>> {
        Logging.log(javaClass.simpleName, "getWorkOrderNoteOfflineTransactions")
        return sqlite.get()
                .listOfObjects(WorkOrderNoteOfflineResponse::class.java)
                .withQuery(RawQuery.builder()
                        .query("SELECT * FROM WORK_ORDERS_NOTE_OFFLINE " +
                                "JOIN NOTE ON WORK_ORDERS_NOTE_OFFLINE.WO_NOTE_UID_OFFLINE = NOT_UID GROUP BY WO_NOTE_UID_OFFLINE_GUID")
                        .build())
                .prepare()
                .asRxSingle()
                .toObservable()
                .doOnNext {
                    Logging.log(javaClass.simpleName, "getWorkOrderNoteOfflineTransactions", it)
                }
    }

    // Sent offline transactions: the logic of the Check*Failure / Check*Success handlers of
    // OfflineTransactionsService, with the items looked up by the ids the transactions hold.

    private fun failedStatus(code: Int?) =
            if (code == null || code in OfflineTransactionsService.serverDownErrors) TransactionStatus.UNCOMPLETED.ordinal
            else TransactionStatus.FAILED.ordinal

    /**
     * Blocking lookup of one relation by ASR_UID, with the id bound as an argument. It returns
     * null when the relation is absent.
     */
    private fun getRelationBlocking(uid: Long): RelatedAsset? = sqlite.get()
            .`object`(RelatedAsset::class.java)
            .withQuery(Query.builder().table("ASSET_REL").where("ASR_UID = ?").whereArgs(uid).build())
            .prepare()
            .executeAsBlocking()

    /**
     * Blocking lookup of one note by NOT_UID, with the id bound as an argument. It returns null
     * when the note is absent.
     */
    private fun getWorkOrderNoteBlocking(id: Long): WorkOrderNote? = sqlite.get()
            .`object`(WorkOrderNote::class.java)
            .withQuery(Query.builder().table("NOTE").where("NOT_UID = ?").whereArgs(id).build())
            .prepare()
            .executeAsBlocking()

    /**
     * A null code, meaning no server response, or a code listed in
     * OfflineTransactionsService.serverDownErrors marks the transaction UNCOMPLETED. Any other
     * code marks it FAILED. Re-putting the record saves the status and also refreshes the work
     * order's modify date.
     */
    override fun failedTransaction(transaction: WorkOrderOffline, code: Int?) {
        transaction.status = failedStatus(code)
        addWorkOrderOfflineTransaction(transaction)
    }

    /**
     * Same status rule as for work orders. Re-putting the record also stamps the note it names.
     */
    override fun failedTransaction(transaction: WorkOrderNoteOffline, code: Int?) {
        transaction.status = failedStatus(code)
        addWorkOrderNoteOfflineTransaction(transaction)
    }

    /**
     * Same status rule. Re-putting the record also stamps the asset's modifyDateUnix.
     */
    override fun failedTransaction(transaction: AssetOffline, code: Int?) {
        transaction.status = failedStatus(code)
        addAssetOfflineTransaction(transaction)
    }

    /**
     * Same status rule. Only a FAILED ADD removes the relation; an UNCOMPLETED one keeps it.
     */
    override fun failedTransaction(transaction: RelatedAssetOffline, code: Int?) {
        transaction.status = failedStatus(code)
        addRelatedOfflineTransaction(transaction)
        // a final failure of an ADD rolls back the locally added relation
        if (transaction.status == TransactionStatus.FAILED.ordinal && transaction.type == OfflineTransactionTask.ADD.ordinal) {
            getRelationBlocking(transaction.rel_uid)?.let { removeRelation(it) }
        }
    }

    /**
     * The local copy is read before anything changes, because the record's workOrderId is then
     * overwritten with the server id. Within the ADD branch, the local row is deleted and the
     * server's work order is put before the notes are moved from the local id to the server id.
     * The daily history is then rebuilt from the server copy. Any other type, or a response
     * without an id, only saves the COMPLETED status and refreshes the history from the local row.
     */
    override fun successTransaction(transaction: WorkOrderOffline, flexWorkOrder: WorkOrder?) {
        val local = getWorkOrderByIdBlocking(transaction.workOrderId)?.workOrder
        transaction.status = TransactionStatus.COMPLETED.ordinal
        // an ADD answered with the server's work order replaces the local copy and moves its notes
        if (flexWorkOrder?.id != null && transaction.type == OfflineTransactionTask.ADD.ordinal) {
            transaction.workOrderId = flexWorkOrder.id!!
            addWorkOrderOfflineTransaction(transaction)
            if (local != null) deleteWorkOrder(local)
            addWorkOrder(flexWorkOrder)
            if (local?.id != null) updateOfflineNotes(local.id!!, flexWorkOrder.id!!)
            addDailyHistoryWorkOrder(DailyHistoryWorkOrder(flexWorkOrder))
        } else {
            addWorkOrderOfflineTransaction(transaction)
            if (local != null) addDailyHistoryWorkOrder(DailyHistoryWorkOrder(local))
        }
    }

    /**
     * The note is read before the record is re-keyed. For an ADD with a server id, the local note
     * is deleted and put again under noteId; its workOrderId stays the same, so the history
     * refresh at the end still finds its work order. A confirmed DELETE removes the local note,
     * and other types only save the status.
     */
    override fun successTransaction(transaction: WorkOrderNoteOffline, noteId: Long?) {
        val note = getWorkOrderNoteBlocking(transaction.workOrderNoteId)
        transaction.status = TransactionStatus.COMPLETED.ordinal
        // an ADD answered with the server's note id re-keys the local note
        if (noteId != null && transaction.type == OfflineTransactionTask.ADD.ordinal) {
            transaction.workOrderNoteId = noteId
            addWorkOrderNoteOfflineTransaction(transaction)
            if (note != null) {
                deleteWorkOrderNote(note)
                // also changes the loaded note's id in place and then inserts it, so the later
                // workOrderId lookup reads this same object.
                addWorkOrderNote(note.also { it.id = noteId })
            }
        } else {
            addWorkOrderNoteOfflineTransaction(transaction)
            if (note != null && transaction.type == OfflineTransactionTask.DELETE.ordinal) {
                deleteWorkOrderNote(note)
            }
        }
        if (note != null) {
            getWorkOrderByIdBlocking(note.workOrderId)?.let { addDailyHistoryWorkOrder(DailyHistoryWorkOrder(it.workOrder)) }
        }
    }

    /**
     * Saves COMPLETED and, if the asset still exists, records it in the daily history.
     */
    override fun successTransaction(transaction: AssetOffline) {
        transaction.status = TransactionStatus.COMPLETED.ordinal
        addAssetOfflineTransaction(transaction)
        getAssetByIdBlocking(transaction.asset_uid)?.let { addDailyHistoryAsset(DailyHistoryAsset(it)) }
    }

    /**
     * Saves COMPLETED first. When the relation row is gone it returns early, and the daily history
     * is left untouched.
     */
    override fun successTransaction(transaction: RelatedAssetOffline) {
        transaction.status = TransactionStatus.COMPLETED.ordinal
        addRelatedOfflineTransaction(transaction)
        val relatedAsset = getRelationBlocking(transaction.rel_uid) ?: return
        // a confirmed DELETE closes the relation, a confirmed ADD keeps the local copy
        if (transaction.type == OfflineTransactionTask.DELETE.ordinal) {
            relatedAsset.endDate = TimeUnit.MILLISECONDS.toSeconds(Date().time)
            // Writes the end date through putAssetsRelation, which updates the existing row
            // because the relation was loaded from the table.
            putAssetsRelation(relatedAsset)
        }
        // Both sides of the relation are recorded in the daily history, each only if its asset row
        // exists.
        getAssetByIdBlocking(relatedAsset.parent)?.let { addDailyHistoryAsset(DailyHistoryAsset(it)) }
        getAssetByIdBlocking(relatedAsset.child)?.let { addDailyHistoryAsset(DailyHistoryAsset(it)) }
    }

    /**
     * Matches on both the type and the id, as the location joins elsewhere do. A missing row gives
     * an empty Maybe and no emitted value.
     */
    override fun getLocation(locationType: Int, locationUid: Long): Observable<Location> {
        val query = Query.builder()
                .table("location")
                .where("LOCATION_TYPE = " + locationType + " AND CLM_UID = " + locationUid)
                .build()
        return sqlite.get()
                .`object`(Location::class.java)
                .withQuery(query)
                .prepare()
                .asRxMaybe()
                .toObservable()
    }

    /**
     * Blocking form of getLocation. It returns null when no row has that type and id.
     */
    override fun getLocationBlocking(locationType: Int, locationUid: Long): Location? {
        val query = Query.builder()
                .table("location")
                .where("LOCATION_TYPE = " + locationType + " AND CLM_UID = " + locationUid)
                .build()
        return sqlite.get()
                .`object`(Location::class.java)
                .withQuery(query)
                .prepare()
                .executeAsBlocking()
    }

    /**
     * The extra spaces in the where string do not change the comparison, which is ASC_UID =
     * catUid.
     */
    override fun getAssetCategory(catUid: Long): Observable<AssetCategory> {
        val query = Query.builder()
                .table("ASSET_CATEGORY_LKP")
                .where("ASC_UID" + " " + " = " + " " + catUid)
                .build()
        return sqlite.get()
                .`object`(AssetCategory::class.java)
                .withQuery(query)
                .prepare()
                .asRxMaybe()
                .toObservable()
    }

    /**
     * Inserts or replaces the relation. The put result is not checked.
     */
    override fun addRelatedAsset(relation: RelatedAsset) {
        sqlite.put()
                .`object`(relation)
                .prepare()
                .executeAsBlocking()

    }

    override fun removeAssetDailyHistory(dailyHistoryAsset: DailyHistoryAsset) {
        sqlite.delete()
                .`object`(dailyHistoryAsset)
                .prepare()
                .executeAsBlocking()
    }

    /**
     * Lists the tables from sqlite_master and deletes every row of each, except android_metadata;
     * the tables and their schema stay. If the database has an sqlite_sequence table, it is listed
     * and emptied too, which restarts the AUTOINCREMENT counters. Only sqlite is cleared; odc is
     * not touched.
     */
    override fun clearAll() {
        val cursor = sqlite.get()
                .cursor()
                .withQuery(RawQuery.builder()
                        .query("SELECT name FROM sqlite_master WHERE type='table'")
                        .build())
                .prepare()
                .executeAsBlocking()

        if (cursor != null) {
            cursor.moveToFirst()
            val tableNames = mutableListOf<String>()

            do {
                tableNames.add(cursor.getString(0))
            } while (cursor.moveToNext())

            tableNames.filterNot { it == "android_metadata"}
                    .map{
                        sqlite.delete()
                                .byQuery(DeleteQuery.builder()
                                        .table(it)
                                        .build())
                                .prepare()
                                .executeAsBlocking()
                    }
        }
    }

    /**
     * An empty hash skips the update. Otherwise the USR_PASSWORD of the existing USER_ACCOUNT row
     * with that USR_UID is changed; no row is created when none matches.
     */
    override fun savePasswordHash(hash: String, userId: Long) {
        if (!TextUtils.isEmpty(hash)) {
            sqlite.executeSQL().withQuery(RawQuery.builder()
                .query(String.format("UPDATE USER_ACCOUNT SET USR_PASSWORD = '%s' WHERE USR_UID = %s",
                    hash,
                    userId))
                .build())
                .prepare()
                .executeAsBlocking()
        }
    }

    /**
     * Reads one CONFIG_APPLICATION row from odc by its fixed CAP_UID. It returns that row's value,
     * or an empty string when the row or its value is missing.
     */
    override fun getFlexVersion(): String {
        val query = Query.builder()
            .table("CONFIG_APPLICATION")
            .where("CAP_UID = 116")
            .build()
        val result = odc.get().
            `object`(ConfigApplication::class.java)
            .withQuery(query)
            .prepare()
            .executeAsBlocking()
        return if(result != null) {
            result.value ?: ""
        } else {
            ""
        }
    }

    /**
     * Looks up the odc assignment view by asset and work category. The result is null both when no
     * row matches and when the lookup throws StorIOException; any other exception still propagates
     * to the caller.
     */
    override fun getAssignmentRule(workCategoryId: Long, assetId: Long): AssignmentRule? {
        val query = Query.builder()
            .table("ASSET_MRQ_ASSIGNMENT_VIEW")
            .where("AST_UID_ASSET = " + assetId + " AND WCT_UID_WORK_CATEGORY = " + workCategoryId + " ")
            .build()
        var assignmentRule: AssignmentRule? = null
        try {
            assignmentRule = odc.get()
                    .`object`(AssignmentRule::class.java)
                    .withQuery(query)
                    .prepare()
                    .executeAsBlocking()
        } catch (ex: StorIOException) {
            // a failed lookup is treated as no matching rule
        }
        return assignmentRule
    }
}
