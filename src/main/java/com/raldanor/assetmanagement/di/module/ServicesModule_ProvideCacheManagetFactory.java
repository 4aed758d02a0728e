/*
 * Supplies ICacheManager by passing an ISyncManager from its provider to
 * ServicesModule.provideCacheManaget. The resulting type is one of the three inputs taken by
 * ServicesModule_ProvideOnlineDataManagerFactory, so the cache manager sits between sync
 * management and the online data manager.
 */
package com.raldanor.assetmanagement.di.module;

import com.raldanor.assetmanagement.service.ICacheManager;
import com.raldanor.assetmanagement.service.ISyncManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesModule_ProvideCacheManagetFactory implements Factory<ICacheManager> {
  private final ServicesModule module;

  private final Provider<ISyncManager> syncManagerProvider;

  public ServicesModule_ProvideCacheManagetFactory(ServicesModule module,
      Provider<ISyncManager> syncManagerProvider) {
    this.module = module;
    this.syncManagerProvider = syncManagerProvider;
  }

  @Override
  public ICacheManager get() {
    // The sync manager is requested on each call, and this class keeps no cache manager.
    return provideCacheManaget(module, syncManagerProvider.get());
  }

  public static ServicesModule_ProvideCacheManagetFactory create(ServicesModule module,
      Provider<ISyncManager> syncManagerProvider) {
    return new ServicesModule_ProvideCacheManagetFactory(module, syncManagerProvider);
  }

  public static ICacheManager provideCacheManaget(ServicesModule instance,
      ISyncManager syncManager) {
    // If provideCacheManaget returns null, this throws a NullPointerException with the given
    // message.
    return Preconditions.checkNotNull(instance.provideCacheManaget(syncManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
