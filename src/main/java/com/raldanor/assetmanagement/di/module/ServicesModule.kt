/*
 * Wires the data layer for ServiceComponent. An offline manager wraps the database manager. An
 * online manager combines remote access, storage and a cache built on a sync manager over the
 * StorIOSQLite named odc. DataServiceProvider and TransactionsManager each take both managers plus
 * network state. No provider here is scoped, so each injection point builds its own chain: one
 * DataServiceFactory request creates a new OfflineDataManager, OnlineDataManager, RemoteManager,
 * SyncCacheManager and DatabaseSyncManager.
 */
package com.raldanor.assetmanagement.di.module

import com.pushtorefresh.storio3.sqlite.StorIOSQLite
import com.raldanor.assetmanagement.service.ICacheManager
import com.raldanor.assetmanagement.service.IDatabaseManager
import com.raldanor.assetmanagement.service.INetworkState
import com.raldanor.assetmanagement.service.IRemoteManager
import com.raldanor.assetmanagement.service.IStorageManager
import com.raldanor.assetmanagement.service.ISyncManager
import com.raldanor.assetmanagement.service.ITransactionsManager
import com.raldanor.assetmanagement.service.impl.DataServiceProvider
import com.raldanor.assetmanagement.service.impl.OfflineDataManager
import com.raldanor.assetmanagement.service.impl.OnlineDataManager
import com.raldanor.assetmanagement.service.impl.TransactionsManager
import com.raldanor.assetmanagement.service.impl.db.DatabaseSyncManager
import com.raldanor.assetmanagement.service.impl.db.SyncCacheManager
import com.raldanor.assetmanagement.service.impl.http.RemoteManager
import com.raldanor.assetmanagement.utils.DataServiceFactory

import dagger.Module
import dagger.Provides

import javax.inject.Named

@Module
class ServicesModule{

        /**
         * DataServiceProvider is bound under the DataServiceFactory type, so injection points must
         * ask for the factory type to receive it.
         */
        @Provides
        fun provideDataServiceFactory(
                offlineDataManager: OfflineDataManager,
                onlineDataManager: OnlineDataManager,
                networkState: INetworkState) : DataServiceFactory{
            return DataServiceProvider(offlineDataManager , onlineDataManager , networkState)
        }

        @Provides
        fun provideOfflineDataManager(
                databaseManager: IDatabaseManager): OfflineDataManager{
            return OfflineDataManager(databaseManager)
        }

        @Provides
        fun provideOnlineDataManager(
                remoteManager: IRemoteManager,
                storageManager: IStorageManager,
                cacheManager: ICacheManager): OnlineDataManager{
            return OnlineDataManager(
                    remoteManager,
                    storageManager,
                    cacheManager)
        }

        /**
         * Storage manager and network state are AppModule singletons, so every RemoteManager built
         * here shares them.
         */
        @Provides
        fun provideRemoteManager(
                storageManager: IStorageManager,
                networkState: INetworkState): IRemoteManager{
            return RemoteManager(
                    storageManager,
                    networkState)
        }

        /**
         * Receives its own OfflineDataManager and OnlineDataManager, separate from the ones any
         * DataServiceFactory injected into the same class gets.
         */
        @Provides
        fun provideTransactionManager(
                networkState: INetworkState,
                offlineManager: OfflineDataManager,
                onlineDataManager: OnlineDataManager,
                dbManager: IDatabaseManager
        ): ITransactionsManager{
            return TransactionsManager(
                    networkState,
                    offlineManager,
                    onlineDataManager,
                    dbManager)
        }


        @Provides
        fun provideSyncManager(@Named("odc") storIOSQLite: StorIOSQLite): ISyncManager {
            return DatabaseSyncManager(storIOSQLite)
        }

        @Provides
        fun provideCacheManaget(syncManager: ISyncManager): ICacheManager {
            return SyncCacheManager(syncManager)
        }
}
