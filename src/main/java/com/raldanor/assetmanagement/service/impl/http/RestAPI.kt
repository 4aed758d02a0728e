/*
 * Declares the Retrofit endpoints for login, assets and sub-asset relations, work orders and their
 * notes, devices, offline data and password changes. Retrofit generates the implementation. Each
 * call runs when its Observable is subscribed. Paths resolve against the Retrofit base URL. Null
 * query and field values are left out of the request, so nullable filters act as optional.
 */
package com.raldanor.assetmanagement.service.impl.http

import com.raldanor.assetmanagement.model.request.ChangePasswordBody
import com.raldanor.assetmanagement.model.response.AssetApiResponse
import com.raldanor.assetmanagement.model.response.AssetHistoryApiResponse
import com.raldanor.assetmanagement.model.response.LoginResponse
import com.raldanor.assetmanagement.model.response.WorkOrderApiResponse
import com.raldanor.assetmanagement.model.response.WorkOrderNoteApiResponse

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface RestAPI {
    @GET("api/auth")
    fun login(@Query("username") username: String, @Query("password") password: String,
              @Query("deviceUDID") udid: String): Observable<LoginResponse>

    /**
     * page and size select the page. The filters from uid through description are dropped when
     * null, while sortOrder and sortDirection are always sent.
     */
    @GET("api/assets")
    fun searchAssets(@Query("uid") uid: Long?,
                     @Query("page") page: Int,
                     @Query("size") size: Int,
                     @Query("assetCategories") category: Long?,
                     @Query("locationTypeID") locationType: Int?,
                     @Query("locationID") location: Long?,
                     @Query("assetGroup") assetGroup: Long?,
                     @Query("description") description: String?,
                     @Query("sortOrder") sortOrder: String,
                     @Query("sortDirection") sortDirection: String): Observable<List<AssetApiResponse>>

    /**
     * Form-encoded PUT: the Boolean is written as "true" or "false", and a null guid leaves that
     * field out.
     */
    @PUT("api/assets/{uid}/status")
    @FormUrlEncoded
    fun setAssetStatus(@Path("uid") assetUid: Long, @Field("statusValue") status: Boolean, @Field("offlineTransactionGuid") guid: String?) : Observable<List<AssetApiResponse>>

    /**
     * The RequestBody is sent as is, so the caller sets its content type.
     */
    @PUT("api/assets/{uid}/location")
    fun updateAssetLocation(@Path("uid") uid: Long, @Body body: RequestBody): Observable<AssetApiResponse>

    @PUT("api/assets/{uid}")
    fun updateAssetDescription(@Path("uid") uid: Long, @Body body: RequestBody): Observable<AssetApiResponse>

    /**
     * The history items returned here are what GetSubAssetsFunction turns into
     * RelatedAssetResponse values.
     */
    @GET("api/assets/{uid}/subAssets")
    fun getAssetSubAssets(@Path("uid") assetUid: Long,
                          @Query("sortOrder") sortOrder: String,
                          @Query("sortDirection") sortDirection: String): Observable<List<AssetHistoryApiResponse>>

    /**
     * Same element type as the subAssets call, but paged by page and size.
     */
    @GET("api/assets/{uid}/history")
    fun getSubAssetsHistory(@Path("uid") assetUid: Long,
                            @Query("page") page: Int,
                            @Query("size") size: Int,
                            @Query("sortOrder") sortOrder: String,
                            @Query("sortDirection") sortDirection: String): Observable<List<AssetHistoryApiResponse>>

    /**
     * Takes the same filters as searchAssets, scoped to the asset in the path.
     */
    @GET("api/assets/{uid}/availibleRelations")
    fun getAvailableSubAssets(@Path("uid") assetUid: Long,
                              @Query("page") page: Int,
                              @Query("size") size: Int,
                              @Query("assetCategories") category: Long?,
                              @Query("locationTypeID") locationType: Int?,
                              @Query("locationID") location: Long?,
                              @Query("assetGroup") assetGroup: Long?,
                              @Query("description") description: String?,
                              @Query("sortOrder") sortOrder: String,
                              @Query("sortDirection") sortDirection: String): Observable<List<AssetApiResponse>>

    /**
     * Each map entry becomes one form field, so the caller chooses the field names.
     */
    @FormUrlEncoded
    @POST("api/assets/{uid}/subAssets")
    fun setSubAssetToAsset(@Path("uid") assetUid: Long, @FieldMap workOrderApiRequest: Map<String, @JvmSuppressWildcards String?>): Observable<AssetApiResponse>

    /**
     * A null subAssetUid or guid omits that query parameter.
     */
    @DELETE("api/assets/{uid}/parentAsset")
    fun removeSubAssets(@Path("uid") assetUid: Long, @Query("subAssetUid") subAssetUid: Long?, @Query("offlineTransactionGuid") guid: String?): Observable<AssetApiResponse>

    /**
     * Each element of the status array is sent as its own workOrderStatus parameter, so an empty
     * array sends none. modifyDateRange is always sent.
     */
    @GET("api/workOrders")
    fun searchWorkOrders(@Query("page") page: Int,
                         @Query("size") size: Int,
                         @Query("uid") uid: Long?,
                         @Query("asset") asset: Long?,
                         @Query("workOrderStatus") status: Array<Int>,
                         @Query("workOrderCategory") workOrderCategories: Long?,
                         @Query("locationTypeID") locationType: Int?,
                         @Query("locationID") location: Long?,
                         @Query("userId") user: Long?,
                         @Query("modifyDateRange") modifyDateRange: Int,
                         @Query("sortOrder") sortOrder: String,
                         @Query("sortDirection") sortDirection: String,
                         @Query("workOrderStartDate") workOrderStartDate: Long?): Observable<List<WorkOrderApiResponse>>

    @PUT("api/workOrders/{uid}")
    fun updateWorkOrder(@Path("uid") uid: Long,  @Body body: RequestBody): Observable<WorkOrderApiResponse>

    /**
     * Unlike updateWorkOrder, there is no uid in the path; the body alone describes the new work
     * order.
     */
    @POST("api/workOrders")
    fun addWorkOrder(@Body body: RequestBody): Observable<WorkOrderApiResponse>

    @GET("api/workOrders/{uid}/notes")
    fun getWorkOrderNotes(@Path("uid") workOrderUid: Long): Observable<List<WorkOrderNoteApiResponse>>

    /**
     * Multipart POST: the text parts are named by their annotations, and the image part carries
     * its own name and filename. A null image or guid is left out of the request.
     */
    @Multipart
    @POST("api/notes")
    fun addWorkOrderNote(@Part("uid") uid : RequestBody,
                         @Part("noteDate") noteDate: RequestBody,
                         @Part("noteText") noteText: RequestBody,
                         @Part image: MultipartBody.Part?,
                         @Part("offlineTransactionGuid") guid: RequestBody?
    ): Observable<WorkOrderNoteApiResponse>

    /**
     * Sends only date, text and guid parts; unlike addWorkOrderNote it has no image part.
     */
    @Multipart
    @PUT("api/notes/{uid}")
    fun editWorkOrderNote(@Path("uid") uid : Long,
                         @Part("noteDate") noteDate: RequestBody,
                         @Part("noteText") noteText: RequestBody,
                         @Part("offlineTransactionGuid") guid: RequestBody?
    ): Observable<WorkOrderNoteApiResponse>

    /**
     * Form-encoded like setSubAssetToAsset, with the map entries as fields.
     */
    @FormUrlEncoded
    @PUT("api/workOrders/{uid}/assignedResources")
    fun addWorkOrderEscalation(@Path("uid") uid: Long, @FieldMap escalate: Map<String, @JvmSuppressWildcards String?>): Observable<WorkOrderApiResponse>

    @GET("api/notes/{uid}/attachments")
    fun getNotesAttachments(@Path("uid") uid: Long): Observable<ResponseBody>

    @get:GET("api/odc")
    val odc: Observable<ResponseBody>

    /**
     * Returns the raw ResponseBody, the input type UpdateDeviceInfoFunction takes.
     */
    @PUT("api/device")
    fun updateDevice(@Body body: RequestBody): Observable<ResponseBody>

    /**
     * Returns the raw ResponseBody, the input type AddDeviceFunction takes. Credentials go in the
     * query and device details in the body.
     */
    @POST("api/device")
    fun addDeviceToFlex(@Query("username") username: String, @Query("password") password: String,  @Body body: RequestBody): Observable<ResponseBody>

    /**
     * The converter registered on the Retrofit instance serializes ChangePasswordBody, and the
     * reply is read as a String.
     */
    @POST("api/User/ChangePassword")
    fun changePassword(@Body body: ChangePasswordBody): Observable<String>

    /**
     * Declared like odc, as a property getter.
     */
    @get:GET("api/odccreation")
    val availableODCDate: Observable<String>

    /**
     * The reply text is what DeleteWorkOrderNoteFunction compares with "Note deleted".
     */
    @DELETE("api/notes/{uid}")
    fun deleteWorkOrderNote(@Path("uid") uid: Long, @Query("offlineTransactionGuid") guid: String?): Observable<String>
}
