/*
 * Wraps the app's remote operations on assets, sub-assets, work orders, notes, escalations, login
 * and device registration as RxJava Observables. Nearly every public method follows the same path.
 * It checks networkState, builds request values from model objects and filters, logs a masked or
 * summarised copy, calls a RestAPI service created by ServiceGenerator, and adds a doOnError that
 * logs failures and passes them on. login and addDevice use the authentication service, and every
 * other call uses the authorised one. login writes device settings and the authorization token
 * into localStorage, and later calls read settings from it. addWorkOrderPhotoNote rewrites the
 * photo file in place before uploading it.
 */
package com.raldanor.assetmanagement.service.impl.http

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.util.Log

import com.raldanor.assetmanagement.logging.AddDeviceLogMessage
import com.raldanor.assetmanagement.logging.AddSubAssetsLogMessage
import com.raldanor.assetmanagement.logging.AddWorkOrderNotesLogMessage
import com.raldanor.assetmanagement.logging.ChangePasswordLogMessage
import com.raldanor.assetmanagement.logging.DeleteWorkOrderNoteLogMessage
import com.raldanor.assetmanagement.logging.EditWorkOrderNotesLogMessage
import com.raldanor.assetmanagement.logging.GetAvailableSubAssetsLogMessage
import com.raldanor.assetmanagement.logging.GetSubAssetsHistoryLogMessage
import com.raldanor.assetmanagement.logging.GetSubAssetsLogMessage
import com.raldanor.assetmanagement.logging.GetWorkOrderNotesLogMessage
import com.raldanor.assetmanagement.logging.Logging
import com.raldanor.assetmanagement.logging.LoginLogMessage
import com.raldanor.assetmanagement.logging.RemoveSubAssetLogMessage
import com.raldanor.assetmanagement.logging.SearchAssetsLogMessage
import com.raldanor.assetmanagement.logging.SearchWorkOrderLogMessage
import com.raldanor.assetmanagement.logging.SetAssetStatusLogMessage
import com.raldanor.assetmanagement.model.AssetFilter
import com.raldanor.assetmanagement.model.DeviceSettings
import com.raldanor.assetmanagement.model.MobileUser
import com.raldanor.assetmanagement.model.RelatedAssetResponse
import com.raldanor.assetmanagement.model.WorkOrderFilter
import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.model.db.Escalate
import com.raldanor.assetmanagement.model.db.Location
import com.raldanor.assetmanagement.model.db.LocationType
import com.raldanor.assetmanagement.model.db.WorkOrder
import com.raldanor.assetmanagement.model.db.WorkOrderNote
import com.raldanor.assetmanagement.model.request.ChangePasswordBody
import com.raldanor.assetmanagement.model.response.AssetApiResponse
import com.raldanor.assetmanagement.model.response.AssetHistoryApiResponse
import com.raldanor.assetmanagement.model.response.LoginResponse
import com.raldanor.assetmanagement.model.response.WorkOrderApiResponse
import com.raldanor.assetmanagement.model.response.WorkOrderNoteApiResponse
import com.raldanor.assetmanagement.mvp.presenter.SortOrderDb
import com.raldanor.assetmanagement.service.INetworkState
import com.raldanor.assetmanagement.service.IRemoteManager
import com.raldanor.assetmanagement.service.IStorageManager
import com.raldanor.assetmanagement.service.impl.http.data.DataService
import com.raldanor.assetmanagement.utils.ApiConverter
import com.raldanor.assetmanagement.utils.DeviceHelper
import com.raldanor.assetmanagement.utils.FlexWorkOrderStatus
import com.raldanor.assetmanagement.utils.ServiceGenerator
import com.raldanor.assetmanagement.utils.WorkOrderStatus

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.joda.time.DateTime
import org.joda.time.Period
import org.json.JSONException
import org.json.JSONObject

/**
 * localStorage supplies deviceSettings, showScheduledWODays and token storage, and networkState is
 * only asked isInternetAvailable. Each public method handles one failure by returning an error
 * Observable instead of throwing: a failed network check gives ServiceException(-1). A second
 * failure, a ServiceGenerator.UrlNotSetException raised while the call is set up inside the try,
 * gives ServiceException(e, -5). Other exceptions raised while arguments are prepared are not
 * caught and reach the caller directly. Errors that happen after subscription only pass through
 * the doOnError logging.
 */
class RemoteManager(val localStorage: IStorageManager, val networkState: INetworkState) : IRemoteManager {
    /**
     * Compared against asset.categoryId in updateAssetDescription to choose which descriptive
     * field is sent.
     */
    private val PARKING_METER = 2005L

    /**
     * Emits a MobileUser only after the login response has been applied to localStorage, so
     * settings and token are already stored when a subscriber sees the user.
     */
    override fun login(login: String, pass: String): Observable<MobileUser> {
        // The check runs when the method is called, not on subscription, so a device that goes
        // offline before subscribing still makes the request.
        if (!networkState.isInternetAvailable()) {
            return Observable.error(DataService.ServiceException(-1))
        }
        try {
            // The password is replaced by asterisks in the log, while the real value is sent to
            // the service below.
            Logging.log(this.javaClass.simpleName, "login", LoginLogMessage(login, "*****", DeviceHelper.GetDeviceUUID()))
            return ServiceGenerator.createAuthentificationService(RestAPI::class.java)
                    .login(login, pass, DeviceHelper.GetDeviceUUID())
                    .doOnError { Logging.log(this.javaClass.simpleName, "login: Error", it) }
                    .map { loginResponse: LoginResponse ->
                        Logging.log(this.javaClass.simpleName, "login: LoginResponse", loginResponse)
                        // A missing config leaves device settings untouched. A present config must
                        // carry both topLocations and downloadCellular, or !! throws inside map
                        // and the subscriber gets the error. Because doOnError sits before map,
                        // that error is not logged by it.
                        if (loginResponse.config != null) {
                            // apply changes the object returned by the getter and then assigns it
                            // back, so the storage manager's setter receives the updated settings.
                            localStorage.deviceSettings = localStorage.deviceSettings.apply {
                                this.topLocations = loginResponse.config?.topLocations!!
                                this.downloadOdcCellular = loginResponse.config?.downloadCellular!!
                            }
                        }
                        // The token is saved on each successful login before the user is built.
                        // The MobileUser keeps the staff uid together with the login and password
                        // as given.
                        localStorage.saveAuthorizationToken(loginResponse.token)
                        return@map MobileUser(loginResponse.staff.uid, login, pass)
                    }

        } catch (e: ServiceGenerator.UrlNotSetException) {
            Logging.log(this::class.java.simpleName, "login: Error", e)
            return Observable.error(DataService.ServiceException(e, -5))
        }
    }

    /**
     * All three passwords go to the server in one body, and no local check compares newPassword
     * with confirmPassword. The log masks all three values.
     */
    override fun changePassword(currentPassword: String, newPassword: String, confirmPassword: String): Observable<String> {
        if (!networkState.isInternetAvailable()) {
            return Observable.error(DataService.ServiceException(-1))
        }
        try {
            Logging.log(this.javaClass.simpleName, "changePassword", ChangePasswordLogMessage("*****", "*****", "*****"))
            return ServiceGenerator.createAuthorisedService(RestAPI::class.java)
                    .changePassword(ChangePasswordBody(currentPassword, newPassword, confirmPassword))
                    .doOnError { Logging.log(this.javaClass.simpleName, "changePassword: Error", it) }

        } catch (e: ServiceGenerator.UrlNotSetException) {
            Logging.log(this.javaClass.simpleName, "changePassword: Error", e)
            return Observable.error(DataService.ServiceException(e, -5))
        }

    }

    /**
     * Registers this device with the username and password plus the device-info body. Whatever the
     * server returns is replaced by true, and doOnError sits after map, so it sees errors from the
     * request itself.
     */
    override fun addDevice(username: String, pass: String): Observable<Boolean> {
        if (!networkState.isInternetAvailable()) {
            return Observable.error(DataService.ServiceException(-1))
        }
        try {
            Logging.log(this.javaClass.simpleName, "addDevice", AddDeviceLogMessage(username, "*****"))
            return ServiceGenerator.createAuthentificationService(RestAPI::class.java)
                    .addDeviceToFlex(username, pass, getDeviceInfoBody())
                    .map { true }
                    .doOnError { Logging.log(this.javaClass.simpleName, "addDevice: Error", it) }
        } catch (e: ServiceGenerator.UrlNotSetException) {
            Logging.log(this.javaClass.simpleName, "addDevice: Error", e)
            return Observable.error(DataService.ServiceException(e, -5))
        }
    }

    /**
     * Builds a new JSON body on every call from DeviceHelper values, with the UDID being the same
     * device UUID that login sends. The two integer fields are sent exactly as written.
     */
    private fun getDeviceInfoBody(): RequestBody {
        val obj = JSONObject()
                .put("Application", 2)
                .put("NativeApplicationVersion", DeviceHelper.GetAppVersion())
                .put("Manufacturer", DeviceHelper.GetManufacturer())
                .put("Model", DeviceHelper.GetModel())
                .put("OperatingSystem", 2)
                .put("OSVersion", DeviceHelper.GetOSVersion())
                .put("Name", DeviceHelper.GetAppName())
                .put("PhoneNumber", DeviceHelper.GetPhoneNumber())
                .put("UDID", DeviceHelper.GetDeviceUUID())
        // Sent as an application/json request body holding the serialised JSONObject.
        return RequestBody.create(MediaType.parse("application/json"), obj.toString())
    }

    /**
     * Unlike the other calls, this one has no network check. subscribeOn(Schedulers.newThread())
     * moves subscription and the request onto a new thread. getDeviceInfoBody is called twice, so
     * the logged body and the sent body are separate objects built from the same values.
     */
    override fun updateDeviceInfo(): Observable<Boolean> {
        try {
            Logging.log(this.javaClass.simpleName, "updateDeviceInfo", getDeviceInfoBody())
            return ServiceGenerator.createAuthorisedService(RestAPI::class.java)
                    .updateDevice(getDeviceInfoBody())
                    .doOnError { Logging.log(this.javaClass.simpleName, "updateDeviceInfo: Error", it) }
                    .subscribeOn(Schedulers.newThread())
                    .map { Log.d("updateDeviceInfo", it.toString()); true }
        } catch (e: ServiceGenerator.UrlNotSetException) {
            Logging.log(this.javaClass.simpleName, "updateDeviceInfo: Error", e)
            return Observable.error(DataService.ServiceException(e, -5))
        }

    }

    /**
     * Turns an AssetFilter, whose fields are pairs read through first, into nullable query values.
     * An empty string becomes null, which the request receives as an absent filter.
     */
    override fun searchAssets(assetFilter: AssetFilter, page: Int, size: Int, sortOrder: SortOrderDb): Observable<List<AssetApiResponse>> {
        if (!networkState.isInternetAvailable()) {
            return Observable.error(DataService.ServiceException(-1))
        }
        try {
            // An empty first value gives null and "12" gives 12L. A non-numeric value makes toLong
            // throw NumberFormatException, which is not caught here and reaches the caller.
            val category = if (assetFilter.category.first.isEmpty()) null else assetFilter.category.first.toLong()
            val group = if (assetFilter.asset_group.first.isEmpty()) null else assetFilter.asset_group.first.toLong()
            // "All" takes the type from the location JSON. Any other string must match a
            // LocationType constant name exactly, or valueOf throws IllegalArgumentException.
            val locationType = when (assetFilter.location_type.first) {
                "All" -> LocationType.Util.getTypeFromLocationJson(assetFilter.location.first)
                else -> LocationType.valueOf(assetFilter.location_type.first).id
            }
            // The location id is always read from the location JSON, whatever location_type says.
            val locationId = LocationType.Util.getIdFromLocationJson(assetFilter.location.first)
            // A null or blank description becomes null through takeIf, and the same rule is
            // applied again for the request, so log and request match.
            Logging.log(this.javaClass.simpleName, "searchAssets", SearchAssetsLogMessage(assetFilter.uid, page, size, category, locationType, locationId, group, assetFilter.description.takeIf { !it.isNullOrBlank() }))
            // Sort values are the enum constant names lowercased, so a constant named ASC would be
            // sent as asc.
            return ServiceGenerator.createAuthorisedService(RestAPI::class.java)
                    .searchAssets(assetFilter.uid,
                            page,
                            size,
                            category,
                            locationType,
                            locationId,
                            group,
                            assetFilter.description.takeIf { !it.isNullOrBlank() },
                            sortOrder.order.name.toLowerCase(),
                            sortOrder.direction.name.toLowerCase())
                    .doOnError { Logging.log(this.javaClass.simpleName, "searchAssets: Error", it) }

        } catch (e: ServiceGenerator.UrlNotSetException) {
            Logging.log(this.javaClass.simpleName, "searchAssets: Error", e)
            return Observable.error(DataService.ServiceException(e, -5))
        }

    }

    /**
     * Passes the asset id, the status flag and the optional guid through unchanged and returns the
     * server's asset list.
     */
    override fun setAssetStatus(asset: Asset, status: Boolean, guid: String?): Observable<List<AssetApiResponse>> {
        if (!networkState.isInternetAvailable()) {
            return Observable.error(DataService.ServiceException(-1))
        }
        try {
            Logging.log(this.javaClass.simpleName, "setAssetStatus", SetAssetStatusLogMessage(asset, status, guid))
            return ServiceGenerator.createAuthorisedService(RestAPI::class.java)
                    .setAssetStatus(asset.id, status, guid)
                    .doOnError { Logging.log(this.javaClass.simpleName, "setAssetStatus: Error", it) }

        } catch (e: ServiceGenerator.UrlNotSetException) {
            Logging.log(this.javaClass.simpleName, "setAssetStatus: Error", e)
            return Observable.error(DataService.ServiceException(e, -5))
        }

    }

    /**
     * The server list passes through GetSubAssetsFunction, built with the parent asset, before
     * reaching subscribers. The direction here comes from toString() rather than name, and both
     * are lowercased.
     */
    override fun getSubAssets(asset: Asset, sortOrder: SortOrderDb): Observable<List<RelatedAssetResponse>> {
        if (!networkState.isInternetAvailable()) {
            return Observable.error(DataService.ServiceException(-1))
        }
        try {
            Logging.log(this.javaClass.simpleName, "getSubAssets", GetSubAssetsLogMessage(asset))
            return ServiceGenerator.createAuthorisedService(RestAPI::class.java)
                    .getAssetSubAssets(asset.id,
                            sortOrder.order.name.toLowerCase(),
                            sortOrder.direction.toString().toLowerCase())
                    .map(GetSubAssetsFunction(asset))
                    .doOnError { Logging.log(this.javaClass.simpleName, "getSubAssets: Error", it) }
        } catch (e: ServiceGenerator.UrlNotSetException) {
            Logging.log(this.javaClass.simpleName, "getSubAssets: Error", e)
            return Observable.error(DataService.ServiceException(e, -5))
        }

    }

    /**
     * The parent id goes in the path, and the child id is sent as a string in a form map.
     */
    override fun addSubAssets(parent: Long, child: Long, guid: String?): Observable<AssetApiResponse> {
        if (!networkState.isInternetAvailable()) {
            return Observable.error(DataService.ServiceException(-1))
        }
        try {
            val map = HashMap<String, String>()
            map["subAssetUid"] = child.toString()
            // offlineTransactionGuid is left out of the map when guid is null, so the key is sent
            // only for queued offline operations that carry one.
            if (guid != null) map["offlineTransactionGuid"] = guid
            Logging.log(this.javaClass.simpleName, "addSubAssets", AddSubAssetsLogMessage(parent, map))
            return ServiceGenerator.createAuthorisedService(RestAPI::class.java)
                    .setSubAssetToAsset(parent, map)
                    .doOnError { Logging.log(this.javaClass.simpleName, "addSubAssets: Error", it) }

        } catch (e: ServiceGenerator.UrlNotSetException) {
            Logging.log(this.javaClass.simpleName, "addSubAssets: Error", e)
            return Observable.error(DataService.ServiceException(e, -5))
        }

    }

    /**
     * parent, child and guid are passed straight to removeSubAssets, and a null guid is handed
     * over as null.
     */
    override fun removeSubAsset(parent: Long, child: Long, guid: String?): Observable<AssetApiResponse> {
        if (!networkState.isInternetAvailable()) {
            return Observable.error(DataService.ServiceException(-1))
        }
        try {
            Logging.log(this.javaClass.simpleName, "removeSubAsset", RemoveSubAssetLogMessage(parent, child, guid))
            return ServiceGenerator.createAuthorisedService(RestAPI::class.java)
                    .removeSubAssets(parent, child, guid)
                    .doOnError { Logging.log(this.javaClass.simpleName, "removeSubAsset: Error", it) }

        } catch (e: ServiceGenerator.UrlNotSetException) {
            Logging.log(this.javaClass.simpleName, "removeSubAsset: Error", e)
            return Observable.error(DataService.ServiceException(e, -5))
        }

    }

    /**
     * Derives category, group, location type, location id and description from the filter by the
     * same rules as searchAssets, with the same exceptions on bad values. The target assetId is
     * sent instead of filter.uid.
     */
    override fun getAvailableSubAssets(filter: AssetFilter, assetId: Long, page: Int, size: Int, sortOrder: SortOrderDb): Observable<List<AssetApiResponse>> {
        if (!networkState.isInternetAvailable()) {
            return Observable.error(DataService.ServiceException(-1))
        }
        try {
            val category = if (filter.category.first.isEmpty()) null else filter.category.first.toLong()
            val group = if (filter.asset_group.first.isEmpty()) null else filter.asset_group.first.toLong()
            val locationType = when (filter.location_type.first) {
                "All" -> LocationType.Util.getTypeFromLocationJson(filter.location.first)
                else -> LocationType.valueOf(filter.location_type.first).id
            }
            val locationId = LocationType.Util.getIdFromLocationJson(filter.location.first)
            Logging.log(this.javaClass.simpleName, "getAvailableSubAssets", GetAvailableSubAssetsLogMessage(assetId, page, size, category, locationType, locationId, group, filter.description.takeIf { !it.isNullOrBlank() }))
            return ServiceGenerator.createAuthorisedService(RestAPI::class.java)
                    .getAvailableSubAssets(assetId,
                            page,
                            size,
                            category,
                            locationType,
                            locationId,
                            group,
                            filter.description.takeIf { !it.isNullOrBlank() },
                            sortOrder.order.name.toLowerCase(),
                            sortOrder.direction.name.toLowerCase())
                    .doOnError { Logging.log(this.javaClass.simpleName, "getAvailableSubAssets: Error", it) }

        } catch (e: ServiceGenerator.UrlNotSetException) {
            Logging.log(this.javaClass.simpleName, "getAvailableSubAssets: Error", e)
            return Observable.error(DataService.ServiceException(e, -5))
        }

    }

    /**
     * Pages through the history by page and size, using only the sort order. No filter values are
     * sent.
     */
    override fun getSubAssetsHistory(assetId: Long, page: Int, size: Int, sortOrder: SortOrderDb): Observable<List<AssetHistoryApiResponse>> {
        if (!networkState.isInternetAvailable()) {
            return Observable.error(DataService.ServiceException(-1))
        }
        try {
            Logging.log(this.javaClass.simpleName, "getSubAssetsHistory", GetSubAssetsHistoryLogMessage(assetId, page, size))
            return ServiceGenerator.createAuthorisedService(RestAPI::class.java)
                    .getSubAssetsHistory(
                            assetId,
                            page, size,
                            sortOrder.order.name.toLowerCase(),
                            sortOrder.direction.name.toLowerCase()
                    )
                    .doOnError { Logging.log(this.javaClass.simpleName, "getSubAssetsHistory: Error", it) }

        } catch (e: ServiceGenerator.UrlNotSetException) {
            Logging.log(this.javaClass.simpleName, "getSubAssetsHistory: Error", e)
            return Observable.error(DataService.ServiceException(e, -5))
        }

    }

    /**
     * Builds the work-order query from the status tab, the filter and the page kind. Only the
     * search page uses the filter's category, location and user. The "my" page uses only the user
     * id, and any other page sends none of them.
     */
    override fun searchWorkOrder(workOrderFilter: WorkOrderFilter, page: Int, size: Int, status: WorkOrderStatus, workOrderPage: Int, sortOrder: SortOrderDb, workOrderStartDate: Long?): Observable<List<WorkOrderApiResponse>> {
        if (!networkState.isInternetAvailable()) {
            return Observable.error(DataService.ServiceException(-1))
        }
        try {
            var category: Long? = null
            var locationType: Int? = null
            var locationId: Long? = null
            var assignedResourceId: Long? = null
            // The status tab picks the default Flex states. All gives four states, Completed gives
            // one and Uncompleted gives three, and Closed is never included.
            val flexState = when (status) {
                WorkOrderStatus.All -> arrayOf(FlexWorkOrderStatus.Open.status, FlexWorkOrderStatus.Scheduled.status, FlexWorkOrderStatus.InProgress.status, FlexWorkOrderStatus.Complete.status)
                WorkOrderStatus.Completed -> arrayOf(FlexWorkOrderStatus.Complete.status)
                WorkOrderStatus.Uncompleted -> arrayOf(FlexWorkOrderStatus.Open.status, FlexWorkOrderStatus.Scheduled.status, FlexWorkOrderStatus.InProgress.status)
            }.let {
                // Any non-empty work_order_status in the filter replaces those defaults on every
                // page. For example, "3" gives arrayOf(3), while an empty string keeps the tab's
                // states. A non-numeric string makes parseInt throw.
                if (workOrderFilter.work_order_status.first.length > 0) arrayOf(Integer.parseInt(workOrderFilter.work_order_status.first))
                else it
            }
            // Only set on the search page. When it is non-null it wins over flexState in both the
            // log and the request.
            var filterFlexState: Int? = null
            // On the search page, an empty category becomes null, location type "All" becomes
            // null, and any other value must be a LocationType constant name.
            if (workOrderPage == WorkOrder.WO_PAGE_SEARCH) {
                category = if (workOrderFilter.work_category.first.isEmpty()) null else workOrderFilter.work_category.first.toLong()
                locationType = if (workOrderFilter.location_type.first == "All") null else LocationType.valueOf(workOrderFilter.location_type.first).id
                locationId = LocationType.Util.getIdFromLocationJson(workOrderFilter.location.first)
                filterFlexState = if (workOrderFilter.work_order_status.first.isEmpty()) null else Integer.parseInt(workOrderFilter.work_order_status.first)
                // A user id of 0 is treated like no user and becomes null. A null id stays null
                // and any other id, such as 7, is sent as is.
                assignedResourceId = if (workOrderFilter.user.id != null && workOrderFilter.user.id!! == 0L) null else workOrderFilter.user.id
            } else if (workOrderPage == WorkOrder.WO_PAGE_MY) {
                // The "my" page filters by the user id as given, without the 0-to-null rule used
                // on the search page.
                assignedResourceId = workOrderFilter.user.id
            }
            // The log records the same chosen state array, filter values and start date that the
            // request below receives.
            Logging.log(this.javaClass.simpleName, "searchWorkOrder", SearchWorkOrderLogMessage(page, size, null, null, if (filterFlexState == null) flexState else arrayOf(filterFlexState), category, locationType, locationId, assignedResourceId, workOrderFilter.daysBackToSearch, workOrderStartDate))
            return ServiceGenerator.createAuthorisedService(RestAPI::class.java)
                    .searchWorkOrders(page, size,
                            null,
                            null,
                            if (filterFlexState != null) arrayOf(filterFlexState) else flexState,
                            category, locationType,
                            locationId,
                            assignedResourceId,
                            workOrderFilter.daysBackToSearch,
                            sortOrder.order.name.toLowerCase(),
                            sortOrder.direction.name.toLowerCase(),
                            workOrderStartDate
                    ).doOnError { Logging.log(this.javaClass.simpleName, "searchWorkOrder: Error", it) }
        } catch (e: ServiceGenerator.UrlNotSetException) {
            Logging.log(this.javaClass.simpleName, "searchWorkOrder: Error", e)
            return Observable.error(DataService.ServiceException(e, -5))
        }

    }

    /**
     * Lists one asset's work orders in five states, including Closed, with no category, location
     * or assignee filter.
     */
    override fun searchAssetWorkOrders(asset: Asset, daysBackToSearch: Int, page: Int, size: Int, sortOrder: SortOrderDb): Observable<List<WorkOrderApiResponse>> {
        if (!networkState.isInternetAvailable()) {
            return Observable.error(DataService.ServiceException(-1))
        }
        try {
            // The end time is in seconds: now in epoch seconds plus showScheduledWODays days. For
            // example, 3 days adds 3 × 86400 = 259200 seconds. It is computed separately for the
            // log and the request, so the two values can differ slightly.
            Logging.log(this.javaClass.simpleName, "searchAssetWorkOrders", SearchWorkOrderLogMessage(page, size, null, asset.id, arrayOf(FlexWorkOrderStatus.Open.status, FlexWorkOrderStatus.Closed.status, FlexWorkOrderStatus.Scheduled.status, FlexWorkOrderStatus.InProgress.status, FlexWorkOrderStatus.Complete.status), null, null, null, null, daysBackToSearch, DateTime.now().millis / 1000 + Period.days(localStorage.showScheduledWODays).toStandardSeconds().seconds))
            return ServiceGenerator.createAuthorisedService(RestAPI::class.java)
                    .searchWorkOrders(page, size, null,
                            asset.id, arrayOf(FlexWorkOrderStatus.Open.status, FlexWorkOrderStatus.Closed.status, FlexWorkOrderStatus.Scheduled.status, FlexWorkOrderStatus.InProgress.status, FlexWorkOrderStatus.Complete.status),
                            null, null, null, null,
                            daysBackToSearch,
                            sortOrder.order.name.toLowerCase(),
                            sortOrder.direction.name.toLowerCase(),
                            DateTime.now().millis / 1000 + Period.days(localStorage.showScheduledWODays).toStandardSeconds().seconds)
                    .doOnError { Logging.log(this.javaClass.simpleName, "searchAssetWorkOrders: Error", it) }

        } catch (e: ServiceGenerator.UrlNotSetException) {
            Logging.log(this.javaClass.simpleName, "searchAssetWorkOrders: Error", e)
            return Observable.error(DataService.ServiceException(e, -5))
        }

    }

    /**
     * Serialises the work order into a JSON body. Id fields are sent as strings, and guid is sent
     * as offlineTransactionGuid only when present.
     */
    override fun addWorkOrder(workOrder: WorkOrder, guid: String?): Observable<WorkOrderApiResponse> {
        if (!networkState.isInternetAvailable()) {
            return Observable.error(DataService.ServiceException(-1))
        }
        try {
            val obj = JSONObject()
            obj.put("assetUid", workOrder.assetId.toString())
            obj.put("description", workOrder.description)
            obj.put("requestor", workOrder.perfomedBy.toString())
            obj.put("performedBy", workOrder.assignedResourceId.toString())
            // The raw status value is mapped through FlexWorkOrderStatus.Util.getValue before it
            // is put into the JSON.
            obj.put("status", FlexWorkOrderStatus.Util.getValue(workOrder.status))
            obj.put("workOrderCategory", workOrder.categoryId.toString())
            // isComplete is 1 only when completionStatus is Completed, and 0 for every other
            // status.
            obj.put("isComplete", if (workOrder.completionStatus == WorkOrderStatus.Completed) 1 else 0)
            if (guid != null) obj.put("offlineTransactionGuid", guid)
            Logging.log(this.javaClass.simpleName, "addWorkOrder:", obj)

            return ServiceGenerator.createAuthorisedService(RestAPI::class.java)
                    .addWorkOrder(RequestBody.create(MediaType.parse("application/json"), obj.toString()))
                    .doOnError { Logging.log(this.javaClass.simpleName, "addWorkOrder: Error", it) }

        } catch (e: ServiceGenerator.UrlNotSetException) {
            Logging.log(this.javaClass.simpleName, "addWorkOrder: Error", e)
            return Observable.error(DataService.ServiceException(e, -5))
        }

    }

    /**
     * Sends a partial update for an existing work order, whose id must be non-null. A null id
     * makes the !! below throw before any request is made.
     */
    override fun updateWorkOrder(workOrder: WorkOrder, guid: String?): Observable<WorkOrderApiResponse> {
        if (!networkState.isInternetAvailable()) {
            return Observable.error(DataService.ServiceException(-1))
        }
        try {
            val obj = JSONObject()
            // InProgress is sent as "In Progress" with a space, and every other Flex status is
            // sent as its constant name.
            obj.put("workOrderStatus", if (FlexWorkOrderStatus.Util.getValue(workOrder.status) == FlexWorkOrderStatus.InProgress) "In Progress" else FlexWorkOrderStatus.Util.getValue(workOrder.status).name)
            obj.put("workOrderCompletedBy", workOrder.perfomedBy)
            obj.put("description", workOrder.description)
            obj.put("AssetUid", workOrder.assetId)
            obj.put("WorkOrderCategoryId", workOrder.categoryId)
            if (guid != null) obj.put("offlineTransactionGuid", guid)
            Logging.log(this.javaClass.simpleName, "updateWorkOrder:", obj)
            return ServiceGenerator.createAuthorisedService(RestAPI::class.java)
                    .updateWorkOrder(workOrder.id!!, RequestBody.create(MediaType.parse("application/json"), obj.toString()))
                    .doOnError { Logging.log(this.javaClass.simpleName, "updateWorkOrder: Error", it) }

        } catch (e: ServiceGenerator.UrlNotSetException) {
            Logging.log(this.javaClass.simpleName, "updateWorkOrder: Error", e)
            return Observable.error(DataService.ServiceException(e, -5))
        }

    }

    /**
     * Requires a work-order id. The !! throws when the id is null, and that exception is not
     * turned into an error Observable.
     */
    override fun getWorkOrderNotes(workOrder: WorkOrder): Observable<List<WorkOrderNoteApiResponse>> {
        if (!networkState.isInternetAvailable()) {
            return Observable.error(DataService.ServiceException(-1))
        }
        try {
            Logging.log(this.javaClass.simpleName, "getWorkOrderNotes:", GetWorkOrderNotesLogMessage(workOrder.id))
            return ServiceGenerator.createAuthorisedService(RestAPI::class.java)
                    .getWorkOrderNotes(workOrder.id!!)
                    .doOnError { Logging.log(this.javaClass.simpleName, "getWorkOrderNotes: Error", it) }

        } catch (e: ServiceGenerator.UrlNotSetException) {
            Logging.log(this.javaClass.simpleName, "getWorkOrderNotes: Error", e)
            return Observable.error(DataService.ServiceException(e, -5))
        }
    }

    /**
     * Sends a text-only note as multipart form fields. The date is formatted with
     * ApiConverter.dateFormat, and the attachment part is null.
     */
    override fun addWorkOrderNote(workOrderNote: WorkOrderNote, guid: String?): Observable<WorkOrderNoteApiResponse> {
        if (!networkState.isInternetAvailable()) {
            return Observable.error(DataService.ServiceException(-1))
        }
        try {
            val wid = RequestBody.create(MediaType.parse("multipart/form-data"), workOrderNote.workOrderId.toString())
            val date = RequestBody.create(MediaType.parse("multipart/form-data"), ApiConverter.dateFormat.format(workOrderNote.timeStamp))
            val desc = RequestBody.create(MediaType.parse("multipart/form-data"), workOrderNote.description)
            // A null guid means no guid part is built and null is passed to the service.
            val guidR = if (guid != null) RequestBody.create(MediaType.parse("multipart/form-data"), guid) else null
            Logging.log(this.javaClass.simpleName, "addWorkOrderNote:", AddWorkOrderNotesLogMessage(workOrderNote.workOrderId.toString(), ApiConverter.dateFormat.format(workOrderNote.timeStamp), workOrderNote.description, guid))
            // This is the same endpoint addWorkOrderPhotoNote uses. A null fourth argument marks
            // the note as having no file.
            return ServiceGenerator.createAuthorisedService(RestAPI::class.java)
                    .addWorkOrderNote(wid, date, desc, null, guidR)
                    .doOnError { Logging.log(this.javaClass.simpleName, "addWorkOrderNote: Error", it) }
        } catch (e: ServiceGenerator.UrlNotSetException) {
            Logging.log(this.javaClass.simpleName, "addWorkOrderNote: Error", e)
            return Observable.error(DataService.ServiceException(e, -5))
        }
    }

    /**
     * Edits an existing note by its id, which must be non-null. Only description, timestamp and
     * the optional guid are sent.
     */
    override fun editWorkOrderNote(workOrderNote: WorkOrderNote, guid: String?): Observable<WorkOrderNoteApiResponse> {
        if (!networkState.isInternetAvailable()) {
            return Observable.error(DataService.ServiceException(-1))
        }
        try {
            val description = RequestBody.create(MediaType.parse("multipart/form-data"), workOrderNote.description)
            // Unlike addWorkOrderNote, the timestamp is formatted as dd/MM/yyyy in Locale.US: day,
            // month and four-digit year with no time of day.
            val timestamp = RequestBody.create(MediaType.parse("multipart/form-data"), SimpleDateFormat("dd/MM/yyyy", Locale.US).format(workOrderNote.timeStamp))
            val guidR = if (guid != null) RequestBody.create(MediaType.parse("multipart/form-data"), guid) else null
            Logging.log(this.javaClass.simpleName, "editWorkOrderNote:", EditWorkOrderNotesLogMessage(SimpleDateFormat("dd/MM/yyyy", Locale.US).format(workOrderNote.timeStamp), workOrderNote.description, guid))
            return ServiceGenerator.createAuthorisedService(RestAPI::class.java)
                    .editWorkOrderNote(workOrderNote.id!!, timestamp, description, guidR)
                    .doOnError { Logging.log(this.javaClass.simpleName, "editWorkOrderNote: Error", it) }

        } catch (e: ServiceGenerator.UrlNotSetException) {
            Logging.log(this.javaClass.simpleName, "editWorkOrderNote: Error", e)
            return Observable.error(DataService.ServiceException(e, -5))
        }
    }

    /**
     * Overwrites the given file with a scaled, rotated JPEG and then uploads it as a note
     * attachment. The decoding and rewriting happen on the calling thread when this method is
     * called, not on subscription.
     */
    override fun addWorkOrderPhotoNote(workOrderNote: WorkOrderNote, file: File, guid: String?): Observable<WorkOrderNoteApiResponse> {
        if (!networkState.isInternetAvailable()) {
            return Observable.error(DataService.ServiceException(-1))
        }
        try {
            // Settings are read once, so the size and quality limits stay fixed for this upload.
            var deviceSettings = localStorage.deviceSettings
            // Scale, rotate by EXIF orientation and recompress the photo in place before upload
            try {

                // RGB_565 stores two bytes per pixel without alpha, which halves decode memory
                // compared with ARGB_8888.
                val ops = BitmapFactory.Options()
                ops.inPreferredConfig = Bitmap.Config.RGB_565
                ops.inMutable = true
                ops.inJustDecodeBounds = false
                // A missing file ends the method with a FileNotFoundException error Observable,
                // before anything is decoded.
                if (!file.exists()) return Observable.error(FileNotFoundException(file.path))
                Log.d("FILE_CRASH", "exicts: + ${file.exists()}")
                Log.d("FILE_CRASH", "path: + ${file.path}")
                // If the first full-size decode returns null, it is retried below once with
                // inSampleSize 2, which decodes at half width and half height. The retry can still
                // return null. A null bitmap then returns an error Observable.
                var oldBitmap = BitmapFactory.decodeFile(file.path, ops)
                if (oldBitmap == null) {
                    ops.inSampleSize = 2
                    oldBitmap = BitmapFactory.decodeFile(file.absolutePath, ops)
                }
                if (oldBitmap == null) return Observable.error(IllegalStateException("Unable to decode ${file.path}"))


                // A configured width or height below 1 falls back to DeviceSettings.DEFAULT, so
                // zero or negative settings never reach computeScale.
                val imgWidth = if (deviceSettings.imgWidth < 1) DeviceSettings.DEFAULT.imgWidth else deviceSettings.imgWidth
                val imgHeight = if (deviceSettings.imgHeight < 1) DeviceSettings.DEFAULT.imgHeight else deviceSettings.imgHeight
                // Holds a whole settings object, not a number. A compression of 0 switches to
                // DEFAULT's object, and its imgCompression becomes the JPEG quality below.
                val imgCompressionRate = if (deviceSettings.imgCompression == 0) DeviceSettings.DEFAULT else deviceSettings

                val matrix = Matrix()
                // The scale is computed from the decoded bitmap, which may already be half size
                // after the retry, so the final size still fits the limits.
                val scale = computeScale(oldBitmap, imgWidth, imgHeight)

                var rotation = 0
                val exif = ExifInterface(file.path)
                // Only the three rotate orientations change the angle. Normal, missing and
                // mirrored orientations all leave the rotation at 0.
                val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> rotation = 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> rotation = 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> rotation = 270
                }
                // Rotation and scale are applied in one matrix. The scale is uniform, so applying
                // it after the rotation gives the same output size as before.
                matrix.postRotate(rotation.toFloat())
                matrix.postScale(scale, scale)
                // Filtering is on (the last argument), so the bitmap is smoothed while it is
                // scaled.
                val newBitmap = Bitmap.createBitmap(oldBitmap, 0, 0, oldBitmap.width, oldBitmap.height, matrix, true)
                // Writes the JPEG back over the original file, which the multipart part below then
                // reads. An IOException from ExifInterface or this stream is not caught here.
                FileOutputStream(file).use { newBitmap.compress(Bitmap.CompressFormat.JPEG, imgCompressionRate.imgCompression, it) }
                // Both bitmaps are recycled only after compress has finished writing.
                oldBitmap.recycle()
                newBitmap.recycle()
            } catch (e: KotlinNullPointerException) {
                return Observable.error(e)
            } catch (e: IllegalStateException)
            {
                return Observable.error(e)
            }

            // The form fields match addWorkOrderNote's, including ApiConverter.dateFormat for the
            // date.
            val wid = RequestBody.create(MediaType.parse("multipart/form-data"), workOrderNote.workOrderId.toString())
            val date = RequestBody.create(MediaType.parse("multipart/form-data"), ApiConverter.dateFormat.format(workOrderNote.timeStamp))
            val desc = RequestBody.create(MediaType.parse("multipart/form-data"), workOrderNote.description)
            val guidR = if (guid != null) RequestBody.create(MediaType.parse("multipart/form-data"), guid) else null
            // The file part is named fileAttachment and uses the file's own name, and its content
            // is the recompressed image.
            val fileAttachment = MultipartBody.Part.createFormData("fileAttachment", file.name, RequestBody.create(MediaType.parse("multipart/form-data"), file))

            Logging.log(this.javaClass.simpleName, "addWorkOrderPhotoNote:", AddWorkOrderNotesLogMessage(workOrderNote.workOrderId.toString(), ApiConverter.dateFormat.format(workOrderNote.timeStamp), workOrderNote.description, guid))
            // This is the same service call as text notes, with the attachment passed as the
            // fourth argument.
            return ServiceGenerator.createAuthorisedService(RestAPI::class.java)
                    .addWorkOrderNote(wid, date, desc, fileAttachment, guidR)
                    .doOnError { Logging.log(this.javaClass.simpleName, "addWorkOrderPhotoNote: Error", it) }
        } catch (e: ServiceGenerator.UrlNotSetException) {
            Logging.log(this.javaClass.simpleName, "addWorkOrderPhotoNote: Error", e)
            return Observable.error(DataService.ServiceException(e, -5))
        }
    }

    /**
     * Returns one factor that fits the bitmap inside the limits whatever its orientation, pairing
     * long side with long side and short side with short side. For example, 4000×2000 with limits
     * 1024×768 gives min(1024/4000, 768/2000) = min(0.256, 0.384) = 0.256, producing 1024×512.
     */
    private fun computeScale(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Float {
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height

        // With a 3000×4000 portrait and limits 1024×768, this is 1024/4000 = 0.256, the same
        // factor as for the landscape 4000×3000.
        val bitmapRatio = Math.max(maxWidth, maxHeight).toFloat() / Math.max(bitmapWidth, bitmapHeight)
        val constraintRatio = Math.min(maxHeight, maxWidth).toFloat() / Math.min(bitmapHeight, bitmapWidth)
        // The factor can exceed 1. A 500×400 image with limits 1024×768 gives min(2.048, 1.92) =
        // 1.92, so small photos are enlarged.
        return Math.min(bitmapRatio, constraintRatio)
    }

    /**
     * The note id must be non-null. Whatever the server returns is replaced by true, so
     * subscribers only learn whether the call succeeded.
     */
    override fun deleteWorkOrderNote(workOrderNote: WorkOrderNote, guid: String?): Observable<Boolean> {
        if (!networkState.isInternetAvailable()) {
            return Observable.error(DataService.ServiceException(-1))
        }
        try {
            Logging.log(this.javaClass.simpleName, "deleteWorkOrderNote:", DeleteWorkOrderNoteLogMessage(workOrderNote, guid))
            return ServiceGenerator.createAuthorisedService(RestAPI::class.java)
                    .deleteWorkOrderNote(workOrderNote.id!!, guid)
                    .map { true }
                    .doOnError { Logging.log(this.javaClass.simpleName, "deleteWorkOrderNote: Error", it) }

        } catch (e: ServiceGenerator.UrlNotSetException) {
            Logging.log(this.javaClass.simpleName, "deleteWorkOrderNote: Error", e)
            return Observable.error(DataService.ServiceException(e, -5))
        }
    }

    /**
     * Sends the escalation as a form map and needs a non-null workOrderId for the path. A null id
     * makes !! throw before any request is made.
     */
    override fun escalateWorkOrder(escalate: Escalate, guid: String?): Observable<WorkOrderApiResponse> {
        if (!networkState.isInternetAvailable()) {
            return Observable.error(DataService.ServiceException(-1))
        }
        try {
            val map = HashMap<String, String>()
            // The assigned resource is sent as a string id, and the reason is sent as
            // escalationNotes.
            map["escalatedResourceUid"] = escalate.assignedResource.toString()
            map["escalationNotes"] = escalate.reason
            if (guid != null) map["offlineTransactionGuid"] = guid

            Logging.log(this.javaClass.simpleName, "escalateWorkOrder:", map)
            return ServiceGenerator.createAuthorisedService(RestAPI::class.java)
                    .addWorkOrderEscalation(escalate.workOrderId!!, map)
                    .doOnError { Logging.log(this.javaClass.simpleName, "escalateWorkOrder: Error", it) }

        } catch (e: ServiceGenerator.UrlNotSetException) {
            Logging.log(this.javaClass.simpleName, "escalateWorkOrder: Error", e)
            return Observable.error(DataService.ServiceException(e, -5))
        }

    }

    /**
     * JSONObject.put can throw JSONException, which is not caught here. The annotation declares it
     * for Java callers.
     */
    @Throws(JSONException::class)
    override fun updateAssetLocation(asset: Asset, location: Location): Observable<AssetApiResponse> {
        if (!networkState.isInternetAvailable()) {
            return Observable.error(DataService.ServiceException(-1))
        }
        try {
            // The numeric location type is turned into its LocationType and sent as that type's
            // string, together with the location id.
            val obj = JSONObject()
                    .put("locationType", LocationType.Util.getLocationTypeFromId(location.locationType).string)
                    .put("locationUid", location.id)
            // Sent as an application/json body in the request, with the asset id in the path.
            val body = RequestBody.create(MediaType.parse("application/json"), obj.toString())

            Logging.log(this.javaClass.simpleName, "updateAssetLocation:", obj.toString())
            return ServiceGenerator.createAuthorisedService(RestAPI::class.java)
                    .updateAssetLocation(asset.id, body)
                    .doOnError { Logging.log(this.javaClass.simpleName, "updateAssetLocation: Error", it) }

        } catch (e: ServiceGenerator.UrlNotSetException) {
            Logging.log(this.javaClass.simpleName, "updateAssetLocation: Error", e)
            return Observable.error(DataService.ServiceException(e, -5))
        }

    }

    /**
     * LocationDetail is always sent. Depending on the category, the body also carries Description
     * or MeterNumber, never both.
     */
    override fun updateAssetDescription(asset: Asset): Observable<AssetApiResponse> {
        if (!networkState.isInternetAvailable()) {
            return Observable.error(DataService.ServiceException(-1))
        }
        try {
            val obj = JSONObject().put("LocationDetail", asset.locationDetails)
            // A categoryId equal to PARKING_METER (2005L) sends MeterNumber instead of
            // Description, so a parking-meter asset's description is never sent through this call.
            if (asset.categoryId != PARKING_METER) obj.put("Description", asset.description)
            else obj.put("MeterNumber", asset.meterNumber)
            val body = RequestBody.create(MediaType.parse("application/json"), obj.toString())

            Logging.log(this.javaClass.simpleName, "updateAssetDescription:", obj.toString())
            return ServiceGenerator.createAuthorisedService(RestAPI::class.java)
                    .updateAssetDescription(asset.id, body)
                    .doOnError { Logging.log(this.javaClass.simpleName, "updateAssetDescription: Error", it) }

        } catch (e: ServiceGenerator.UrlNotSetException) {
            Logging.log(this.javaClass.simpleName, "updateAssetDescription: Error", e)
            return Observable.error(DataService.ServiceException(e, -5))
        }

    }
}
