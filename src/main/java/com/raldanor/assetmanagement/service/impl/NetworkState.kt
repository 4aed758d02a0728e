/*
 * Reports connectivity by reading the active network from the system ConnectivityManager on each
 * call.
 */
package com.raldanor.assetmanagement.service.impl

import android.content.Context
import android.net.ConnectivityManager
import com.raldanor.assetmanagement.service.INetworkState

/**
 * Asks the ConnectivityManager whether the active network is connected.
 */
class NetworkState(private val context: Context) : INetworkState {

    override fun isInternetAvailable(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, activeNetworkInfo is null, which compares false.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
