/*
 * Supplies OnlineDataManager by resolving an IRemoteManager, an IStorageManager and an
 * ICacheManager and passing them to ServicesModule.provideOnlineDataManager. The IStorageManager
 * type is also taken directly by ServicesModule_ProvideRemoteManagerFactory. Through the remote
 * manager, storage is therefore reached along two paths in one request.
 */
package com.raldanor.assetmanagement.di.module;

import com.raldanor.assetmanagement.service.ICacheManager;
import com.raldanor.assetmanagement.service.IRemoteManager;
import com.raldanor.assetmanagement.service.IStorageManager;
import com.raldanor.assetmanagement.service.impl.OnlineDataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesModule_ProvideOnlineDataManagerFactory implements Factory<OnlineDataManager> {
  private final ServicesModule module;

  /**
   * Fills the first argument; its binding itself depends on IStorageManager and INetworkState.
   */
  private final Provider<IRemoteManager> remoteManagerProvider;

  private final Provider<IStorageManager> storageManagerProvider;

  /**
   * Provides the cache manager, whose binding is built from an ISyncManager.
   */
  private final Provider<ICacheManager> cacheManagerProvider;

  public ServicesModule_ProvideOnlineDataManagerFactory(ServicesModule module,
      Provider<IRemoteManager> remoteManagerProvider,
      Provider<IStorageManager> storageManagerProvider,
      Provider<ICacheManager> cacheManagerProvider) {
    this.module = module;
    this.remoteManagerProvider = remoteManagerProvider;
    this.storageManagerProvider = storageManagerProvider;
    this.cacheManagerProvider = cacheManagerProvider;
  }

  @Override
  public OnlineDataManager get() {
    // Providers are queried in order: remote manager, storage manager, then cache manager. A
    // failure in an earlier one stops the later ones from being called.
    return provideOnlineDataManager(module, remoteManagerProvider.get(), storageManagerProvider.get(), cacheManagerProvider.get());
  }

  public static ServicesModule_ProvideOnlineDataManagerFactory create(ServicesModule module,
      Provider<IRemoteManager> remoteManagerProvider,
      Provider<IStorageManager> storageManagerProvider,
      Provider<ICacheManager> cacheManagerProvider) {
    return new ServicesModule_ProvideOnlineDataManagerFactory(module, remoteManagerProvider, storageManagerProvider, cacheManagerProvider);
  }

  public static OnlineDataManager provideOnlineDataManager(ServicesModule instance,
      IRemoteManager remoteManager, IStorageManager storageManager,
      ICacheManager cacheManager) {
    // If the module returns null, this throws a NullPointerException with the message.
    return Preconditions.checkNotNull(instance.provideOnlineDataManager(remoteManager, storageManager, cacheManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
