/*
 * Logs the device-registration response body with Log.wtf under tag "API", then always reports
 * success as true.
 */
package com.raldanor.assetmanagement.service.impl.http

import android.util.Log

import io.reactivex.functions.Function

import okhttp3.ResponseBody

internal object AddDeviceFunction: Function<ResponseBody, Boolean> {
    override fun apply(it: ResponseBody): Boolean {
        Log.wtf("API", it.toString())
        return true
    }
}
