/*
 * Fills the database manager and local storage fields of a DailyHistoryAssetPresenter, following
 * Dagger's MembersInjector contract. The two providers are held from construction. Each
 * injectMembers call gets one value from each and assigns it to the presenter, and the static
 * inject methods set a single field from a value the caller supplies.
 */
package com.raldanor.assetmanagement.mvp.presenter;

import com.raldanor.assetmanagement.service.IDatabaseManager;
import com.raldanor.assetmanagement.service.IStorageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DailyHistoryAssetPresenter_MembersInjector implements MembersInjector<DailyHistoryAssetPresenter> {
  private final Provider<IDatabaseManager> databaseManagerProvider;

  private final Provider<IStorageManager> localStorageProvider;

  public DailyHistoryAssetPresenter_MembersInjector(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<IStorageManager> localStorageProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
    this.localStorageProvider = localStorageProvider;
  }

  public static MembersInjector<DailyHistoryAssetPresenter> create(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<IStorageManager> localStorageProvider) {
    return new DailyHistoryAssetPresenter_MembersInjector(
        databaseManagerProvider, localStorageProvider);
  }

  /**
   * The database field is set before the storage field, so an exception from the storage provider
   * leaves only the database field set.
   */
  @Override
  public void injectMembers(DailyHistoryAssetPresenter instance) {
    instance.databaseManager = databaseManagerProvider.get();
    instance.localStorage = localStorageProvider.get();
  }

  public static void injectDatabaseManager(
      DailyHistoryAssetPresenter instance, IDatabaseManager databaseManager) {
    instance.databaseManager = databaseManager;
  }

  public static void injectLocalStorage(
      DailyHistoryAssetPresenter instance, IStorageManager localStorage) {
    instance.localStorage = localStorage;
  }
}
