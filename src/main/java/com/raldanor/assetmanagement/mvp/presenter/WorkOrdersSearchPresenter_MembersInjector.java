/*
 * Dagger members injector for WorkOrdersSearchPresenter that sets only two fields, localStorage
 * and databaseManager, with no transaction manager involved. injectMembers resolves the storage
 * provider first, then the database provider, and passes each value to a public static setter that
 * assigns the presenter field directly.
 */
package com.raldanor.assetmanagement.mvp.presenter;

import com.raldanor.assetmanagement.service.IDatabaseManager;
import com.raldanor.assetmanagement.service.IStorageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkOrdersSearchPresenter_MembersInjector
    implements MembersInjector<WorkOrdersSearchPresenter> {
  /**
   * Stored as providers so the storage and database managers are looked up at injection time, not
   * when the injector is built.
   */
  private final Provider<IStorageManager> localStorageProvider;

  private final Provider<IDatabaseManager> databaseManagerProvider;

  public WorkOrdersSearchPresenter_MembersInjector(
      Provider<IStorageManager> localStorageProvider,
      Provider<IDatabaseManager> databaseManagerProvider) {
    this.localStorageProvider = localStorageProvider;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  public static MembersInjector<WorkOrdersSearchPresenter> create(
      Provider<IStorageManager> localStorageProvider,
      Provider<IDatabaseManager> databaseManagerProvider) {
    return new WorkOrdersSearchPresenter_MembersInjector(
        localStorageProvider, databaseManagerProvider);
  }

  /**
   * Runs against a presenter that already exists, so nothing its constructor does can see these
   * two fields yet.
   */
  @Override
  public void injectMembers(WorkOrdersSearchPresenter instance) {
    injectLocalStorage(instance, localStorageProvider.get());
    injectDatabaseManager(instance, databaseManagerProvider.get());
  }

  public static void injectLocalStorage(
      WorkOrdersSearchPresenter instance, IStorageManager localStorage) {
    instance.localStorage = localStorage;
  }

  public static void injectDatabaseManager(
      WorkOrdersSearchPresenter instance, IDatabaseManager databaseManager) {
    instance.databaseManager = databaseManager;
  }
}
