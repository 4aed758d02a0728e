package com.raldanor.assetmanagement.utils

import android.util.Log
import com.raldanor.assetmanagement.BuildConfig
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Only debug builds log. BODY level writes full headers and bodies, including the Authorization
 * header, at Log.wtf level under the tag "API".
 */
fun OkHttpClient.Builder.addLogging() {
    if (BuildConfig.DEBUG) {
        val logging = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { Log.wtf("API", it) })
        logging.level = HttpLoggingInterceptor.Level.BODY
        this.addInterceptor(logging)
    }
}
