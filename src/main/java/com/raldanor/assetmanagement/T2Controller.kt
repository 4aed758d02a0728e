/*
 * On create, publishes itself and the dependency graph through static companion properties that
 * the rest of the app reads. It also offers a Wi-Fi check and a log-out that restarts the task at
 * the login screen.
 */
package com.raldanor.assetmanagement

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.raldanor.assetmanagement.di.component.AppComponent
import com.raldanor.assetmanagement.di.component.DaggerAppComponent
import com.raldanor.assetmanagement.di.component.ServiceComponent
import com.raldanor.assetmanagement.di.module.AppModule
import com.raldanor.assetmanagement.di.module.ServicesModule
import com.raldanor.assetmanagement.ui.activity.LoginActivity
import com.raldanor.assetmanagement.utils.loggedOut

/**
 * The application: builds the Dagger graph that every screen, presenter and service injects from.
 */
class T2Controller : Application() {

    /**
     * All three are lateinit and set only in onCreate; reading one before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var instance: T2Controller
        lateinit var appComponent: AppComponent
        lateinit var serviceComponent: ServiceComponent
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        appComponent = DaggerAppComponent.builder().appModule(AppModule(this)).build()
        // Must run after the line above, since the service component is built from appComponent.
        serviceComponent = appComponent.plusServiceComponent(ServicesModule())
    }

    fun isWifiAvailable(): Boolean {
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        // Returns false when there is no active network (null info), when that network is not
        // connected, or when it is connected over anything but Wi-Fi.
        return info != null && info.isConnected && info.type == ConnectivityManager.TYPE_WIFI
    }

    /**
     * Ends the session: the analytics user is dropped and the task restarts at the login screen.
     */
    fun logOut() {
        loggedOut()
        // NEW_TASK is required to start an activity from the application context. CLEAR_TASK
        // removes the existing activities, so Back cannot return to them.
        startActivity(Intent(this, LoginActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
