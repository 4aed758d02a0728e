/*
 * Assembles the IDatabaseManager binding from four inputs: two StorIOSQLite instances, an
 * ISyncManager and an IStorageManager. Each input is resolved from its provider only when get()
 * runs, and then all four go to DatabaseModule.provideDatabaseService. The result has the type
 * that ServicesModule_ProvideOfflineDataManagerFactory takes as its database manager input.
 */
package com.raldanor.assetmanagement.di.module;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.raldanor.assetmanagement.service.IDatabaseManager;
import com.raldanor.assetmanagement.service.IStorageManager;
import com.raldanor.assetmanagement.service.ISyncManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDatabaseServiceFactory implements Factory<IDatabaseManager> {
  private final DatabaseModule module;

  /**
   * Two providers share the StorIOSQLite type, so the compiler would not catch them being swapped.
   * This one always fills the sqlite parameter.
   */
  private final Provider<StorIOSQLite> sqliteProvider;

  /**
   * Fills the flex parameter and must stay second in the constructor, in create and in
   * provideDatabaseService, or the two databases would be silently exchanged.
   */
  private final Provider<StorIOSQLite> flexProvider;

  private final Provider<ISyncManager> syncManagerProvider;

  private final Provider<IStorageManager> localStorageProvider;

  public DatabaseModule_ProvideDatabaseServiceFactory(DatabaseModule module,
      Provider<StorIOSQLite> sqliteProvider, Provider<StorIOSQLite> flexProvider,
      Provider<ISyncManager> syncManagerProvider, Provider<IStorageManager> localStorageProvider) {
    this.module = module;
    this.sqliteProvider = sqliteProvider;
    this.flexProvider = flexProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public IDatabaseManager get() {
    // Providers are queried left to right: sqlite, flex, sync manager, then local storage. If one
    // throws, the later ones are never asked.
    return provideDatabaseService(module, sqliteProvider.get(), flexProvider.get(), syncManagerProvider.get(), localStorageProvider.get());
  }

  public static DatabaseModule_ProvideDatabaseServiceFactory create(DatabaseModule module,
      Provider<StorIOSQLite> sqliteProvider, Provider<StorIOSQLite> flexProvider,
      Provider<ISyncManager> syncManagerProvider, Provider<IStorageManager> localStorageProvider) {
    return new DatabaseModule_ProvideDatabaseServiceFactory(module, sqliteProvider, flexProvider, syncManagerProvider, localStorageProvider);
  }

  public static IDatabaseManager provideDatabaseService(DatabaseModule instance,
      StorIOSQLite sqlite, StorIOSQLite flex, ISyncManager syncManager,
      IStorageManager localStorage) {
    // A null manager from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideDatabaseService(sqlite, flex, syncManager, localStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
