package com.raldanor.assetmanagement.utils

import android.util.Log
import com.raldanor.assetmanagement.BuildConfig
import com.raldanor.assetmanagement.T2Controller
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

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

/**
 * Builds Retrofit services against the stored base URL; the calls run synchronously on the
 * subscribing thread.
 */
object ServiceGenerator {

    /** Thrown while a service is built when no base URL has been saved yet. */
    class UrlNotSetException : Exception("Base URL is not set")

    // Clients are derived from this one, so they share its connection pool.
    private val baseClient = OkHttpClient()

    /**
     * Service that sends the stored token in the Authorization header. The ODC download passes
     * AppHelper.WSODCTimeout.
     */
    @Throws(UrlNotSetException::class)
    fun <S> createAuthorisedService(serviceClass: Class<S>, timeout: Long = AppHelper.WSTimeout): S =
            createService(serviceClass, timeout, createAuthInterceptor())

    /** Service for the calls made before a token exists: login and device registration. */
    @Throws(UrlNotSetException::class)
    fun <S> createAuthentificationService(serviceClass: Class<S>): S =
            createService(serviceClass, AppHelper.WSTimeout, null)

    /** Adds the stored token, read on each request, as the Authorization header. */
    fun createAuthInterceptor(): Interceptor = Interceptor { chain ->
        val token = T2Controller.appComponent.provideStorageManager().getAuthorizationToken()
        chain.proceed(chain.request().newBuilder().header("Authorization", token).build())
    }

    private fun <S> createService(serviceClass: Class<S>, timeout: Long, auth: Interceptor?): S {
        val baseUrl = NetworkHelper.GetBaseWebServiceURL()
        if (baseUrl.isNullOrEmpty()) throw UrlNotSetException()
        val client = baseClient.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
        if (auth != null) client.addInterceptor(auth)
        client.addLogging()
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                // Scalars first, so the String endpoints read the plain body
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(serviceClass)
    }
}
