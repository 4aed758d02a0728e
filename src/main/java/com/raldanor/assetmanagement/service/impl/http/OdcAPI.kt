/*
 * Retrofit endpoints for the offline data container: one streams the latest file, the other
 * fetches its creation date wrapped in GenericResponse.
 */
package com.raldanor.assetmanagement.service.impl.http

import com.raldanor.assetmanagement.service.impl.http.responce.GenericResponse

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Streaming

interface OdcAPI {
    @GET("api/OfflineDataContainer/GetLastEnforcementOdcFile")
    @Streaming
    fun getOdc(): Observable<ResponseBody>

    @GET("api/OfflineDataContainer/GetLastEnforcementOdcCreation")
    fun getLastOdcDate(): Observable<GenericResponse<String>>
}
