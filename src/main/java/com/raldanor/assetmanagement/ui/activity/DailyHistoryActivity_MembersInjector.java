/*
 * Injects a DailyHistoryActivity without any setter of its own. Both values, the database manager
 * and local storage, go into fields written by the drawer base class's injector. This class
 * therefore keeps only the two providers.
 */
package com.raldanor.assetmanagement.ui.activity;

import com.raldanor.assetmanagement.service.IDatabaseManager;
import com.raldanor.assetmanagement.service.IStorageManager;
import com.raldanor.assetmanagement.ui.activity.base.DrawerActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DailyHistoryActivity_MembersInjector implements MembersInjector<DailyHistoryActivity> {
  private final Provider<IDatabaseManager> databaseManagerProvider;

  private final Provider<IStorageManager> localStorageProvider;

  public DailyHistoryActivity_MembersInjector(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<IStorageManager> localStorageProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
    this.localStorageProvider = localStorageProvider;
  }

  public static MembersInjector<DailyHistoryActivity> create(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<IStorageManager> localStorageProvider) {
    return new DailyHistoryActivity_MembersInjector(databaseManagerProvider, localStorageProvider);
  }

  /**
   * The database manager is set first, then local storage. Each provider's get() runs once per
   * call, and a null instance throws NullPointerException in the first base setter.
   */
  @Override
  public void injectMembers(DailyHistoryActivity instance) {
    DrawerActivity_MembersInjector.injectDatabaseManager(instance, databaseManagerProvider.get());
    DrawerActivity_MembersInjector.injectLocalStorage(instance, localStorageProvider.get());
  }
}
