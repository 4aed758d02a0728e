/*
 * Supplies ISyncManager instances to Dagger. It takes a StorIOSQLite from its provider and passes
 * it to ServicesModule.provideSyncManager. The instance get() and the static provideSyncManager
 * share one path, so both reject a null module result the same way.
 */
package com.raldanor.assetmanagement.di.module;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.raldanor.assetmanagement.service.ISyncManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesModule_ProvideSyncManagerFactory implements Factory<ISyncManager> {
  private final ServicesModule module;

  private final Provider<StorIOSQLite> storIOSQLiteProvider;

  public ServicesModule_ProvideSyncManagerFactory(
      ServicesModule module, Provider<StorIOSQLite> storIOSQLiteProvider) {
    this.module = module;
    this.storIOSQLiteProvider = storIOSQLiteProvider;
  }

  @Override
  public ISyncManager get() {
    // The StorIOSQLite is fetched from its provider on every call, and the module method runs
    // again each time, so this factory caches nothing itself.
    return provideSyncManager(module, storIOSQLiteProvider.get());
  }

  public static ServicesModule_ProvideSyncManagerFactory create(
      ServicesModule module, Provider<StorIOSQLite> storIOSQLiteProvider) {
    return new ServicesModule_ProvideSyncManagerFactory(module, storIOSQLiteProvider);
  }

  /**
   * Preconditions.checkNotNull throws a NullPointerException with the message below if the module
   * returns null, so the failure appears here rather than where the value is injected.
   */
  public static ISyncManager provideSyncManager(ServicesModule instance, StorIOSQLite storIOSQLite) {
    return Preconditions.checkNotNull(
        instance.provideSyncManager(storIOSQLite),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
