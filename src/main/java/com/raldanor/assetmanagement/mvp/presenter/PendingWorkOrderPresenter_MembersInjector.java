/*
 * Wires the database manager and local storage of a PendingWorkOrderPresenter, following Dagger's
 * MembersInjector contract. The constructor and create only record the providers. Values are
 * requested when injectMembers runs and written straight into the presenter's fields. The static
 * inject methods assign one field from a caller-held object without touching the providers.
 */
package com.raldanor.assetmanagement.mvp.presenter;

import com.raldanor.assetmanagement.service.IDatabaseManager;
import com.raldanor.assetmanagement.service.IStorageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PendingWorkOrderPresenter_MembersInjector implements MembersInjector<PendingWorkOrderPresenter> {
  private final Provider<IDatabaseManager> databaseManagerProvider;

  private final Provider<IStorageManager> localStorageProvider;

  public PendingWorkOrderPresenter_MembersInjector(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<IStorageManager> localStorageProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
    this.localStorageProvider = localStorageProvider;
  }

  public static MembersInjector<PendingWorkOrderPresenter> create(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<IStorageManager> localStorageProvider) {
    return new PendingWorkOrderPresenter_MembersInjector(
        databaseManagerProvider, localStorageProvider);
  }

  /**
   * Every call asks both providers again, so a repeated injection replaces the values from the
   * previous one.
   */
  @Override
  public void injectMembers(PendingWorkOrderPresenter instance) {
    instance.databaseManager = databaseManagerProvider.get();
    instance.localStorage = localStorageProvider.get();
  }

  public static void injectDatabaseManager(
      PendingWorkOrderPresenter instance, IDatabaseManager databaseManager) {
    instance.databaseManager = databaseManager;
  }

  public static void injectLocalStorage(
      PendingWorkOrderPresenter instance, IStorageManager localStorage) {
    instance.localStorage = localStorage;
  }
}
