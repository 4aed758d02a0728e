/*
 * Chooses which IDataManager callers use: the online manager while the internet is reachable,
 * otherwise the offline one, while still exposing each directly.
 */
package com.raldanor.assetmanagement.service.impl

import com.raldanor.assetmanagement.service.IDataManager
import com.raldanor.assetmanagement.service.INetworkState
import com.raldanor.assetmanagement.utils.DataServiceFactory

class DataServiceProvider(val offlineDataManager: OfflineDataManager,
                          val onlineDataManager: OnlineDataManager,
                          val networkState: INetworkState) : DataServiceFactory {

    override fun provideDataService(): IDataManager {
        // Connectivity is checked on every call, so a caller holding the returned manager keeps it
        // even if connectivity later changes.
        return if (networkState.isInternetAvailable()) {
            onlineDataManager
        } else offlineDataManager
    }

    override fun provideOfflineDataService(): OfflineDataManager {
        return offlineDataManager
    }

    override fun provideOnlineDataService(): OnlineDataManager {
        return onlineDataManager
    }
}
