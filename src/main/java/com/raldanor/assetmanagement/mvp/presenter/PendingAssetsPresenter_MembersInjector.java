/*
 * Fills the database manager and local storage fields of a PendingAssetsPresenter under Dagger's
 * MembersInjector interface. The two providers are kept from construction. injectMembers asks each
 * provider for one value and assigns it, while the static inject methods set a single field from a
 * value passed in.
 */
package com.raldanor.assetmanagement.mvp.presenter;

import com.raldanor.assetmanagement.service.IDatabaseManager;
import com.raldanor.assetmanagement.service.IStorageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PendingAssetsPresenter_MembersInjector implements MembersInjector<PendingAssetsPresenter> {
  private final Provider<IDatabaseManager> databaseManagerProvider;

  private final Provider<IStorageManager> localStorageProvider;

  public PendingAssetsPresenter_MembersInjector(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<IStorageManager> localStorageProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
    this.localStorageProvider = localStorageProvider;
  }

  public static MembersInjector<PendingAssetsPresenter> create(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<IStorageManager> localStorageProvider) {
    return new PendingAssetsPresenter_MembersInjector(
        databaseManagerProvider, localStorageProvider);
  }

  /**
   * Database first, then storage. An exception from the storage provider leaves only the database
   * field set on the presenter.
   */
  @Override
  public void injectMembers(PendingAssetsPresenter instance) {
    instance.databaseManager = databaseManagerProvider.get();
    instance.localStorage = localStorageProvider.get();
  }

  public static void injectDatabaseManager(
      PendingAssetsPresenter instance, IDatabaseManager databaseManager) {
    instance.databaseManager = databaseManager;
  }

  public static void injectLocalStorage(
      PendingAssetsPresenter instance, IStorageManager localStorage) {
    instance.localStorage = localStorage;
  }
}
