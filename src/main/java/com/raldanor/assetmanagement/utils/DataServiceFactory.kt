package com.raldanor.assetmanagement.utils

import com.raldanor.assetmanagement.service.IDataManager

/**
 * Provides data services
 */
interface DataServiceFactory {
    /**
     * Provides [IDataManager] for offline or online data
     */
    fun provideDataService(): IDataManager

    /**
     * Provides [IDataManager] for online data
     */
    fun provideOnlineDataService(): IDataManager

    /**
     * Provides [IDataManager] for offline data
     */
    fun provideOfflineDataService(): IDataManager
}
