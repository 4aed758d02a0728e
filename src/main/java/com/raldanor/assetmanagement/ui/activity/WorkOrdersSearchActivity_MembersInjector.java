/*
 * Injects a WorkOrdersSearchActivity using only the drawer base class's setters. The database
 * manager and local storage both go into base-class fields, so this class keeps just the two
 * providers and adds no setters.
 */
package com.raldanor.assetmanagement.ui.activity;

import com.raldanor.assetmanagement.service.IDatabaseManager;
import com.raldanor.assetmanagement.service.IStorageManager;
import com.raldanor.assetmanagement.ui.activity.base.DrawerActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkOrdersSearchActivity_MembersInjector implements MembersInjector<WorkOrdersSearchActivity> {
  private final Provider<IDatabaseManager> databaseManagerProvider;

  private final Provider<IStorageManager> localStorageProvider;

  public WorkOrdersSearchActivity_MembersInjector(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<IStorageManager> localStorageProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
    this.localStorageProvider = localStorageProvider;
  }

  public static MembersInjector<WorkOrdersSearchActivity> create(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<IStorageManager> localStorageProvider) {
    return new WorkOrdersSearchActivity_MembersInjector(databaseManagerProvider, localStorageProvider);
  }

  /**
   * The database manager is written first, then local storage. Each provider is asked once per
   * call, and a null instance throws NullPointerException before the second provider is asked.
   */
  @Override
  public void injectMembers(WorkOrdersSearchActivity instance) {
    DrawerActivity_MembersInjector.injectDatabaseManager(instance, databaseManagerProvider.get());
    DrawerActivity_MembersInjector.injectLocalStorage(instance, localStorageProvider.get());
  }
}
