/*
 * Supplies OfflineDataManager by passing an IDatabaseManager from its provider to
 * ServicesModule.provideOfflineDataManager. The database manager is the type produced by
 * DatabaseModule_ProvideDatabaseServiceFactory. Each request can therefore reach down to both
 * StorIOSQLite bindings, the sync manager and local storage.
 */
package com.raldanor.assetmanagement.di.module;

import com.raldanor.assetmanagement.service.IDatabaseManager;
import com.raldanor.assetmanagement.service.impl.OfflineDataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesModule_ProvideOfflineDataManagerFactory implements Factory<OfflineDataManager> {
  private final ServicesModule module;

  private final Provider<IDatabaseManager> databaseManagerProvider;

  public ServicesModule_ProvideOfflineDataManagerFactory(ServicesModule module,
      Provider<IDatabaseManager> databaseManagerProvider) {
    this.module = module;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public OfflineDataManager get() {
    // The database manager is fetched on every get(), not at construction.
    return provideOfflineDataManager(module, databaseManagerProvider.get());
  }

  public static ServicesModule_ProvideOfflineDataManagerFactory create(ServicesModule module,
      Provider<IDatabaseManager> databaseManagerProvider) {
    return new ServicesModule_ProvideOfflineDataManagerFactory(module, databaseManagerProvider);
  }

  public static OfflineDataManager provideOfflineDataManager(ServicesModule instance,
      IDatabaseManager databaseManager) {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideOfflineDataManager(databaseManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
