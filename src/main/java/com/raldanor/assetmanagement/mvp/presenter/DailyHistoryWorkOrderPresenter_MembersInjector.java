/*
 * Wires the database manager and local storage of a DailyHistoryWorkOrderPresenter through
 * Dagger's MembersInjector interface. Construction only records the two providers. injectMembers
 * draws a value from each and writes it directly into the presenter's fields. The static inject
 * methods replace one field with a given object and leave the other as it was.
 */
package com.raldanor.assetmanagement.mvp.presenter;

import com.raldanor.assetmanagement.service.IDatabaseManager;
import com.raldanor.assetmanagement.service.IStorageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DailyHistoryWorkOrderPresenter_MembersInjector implements MembersInjector<DailyHistoryWorkOrderPresenter> {
  private final Provider<IDatabaseManager> databaseManagerProvider;

  private final Provider<IStorageManager> localStorageProvider;

  public DailyHistoryWorkOrderPresenter_MembersInjector(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<IStorageManager> localStorageProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
    this.localStorageProvider = localStorageProvider;
  }

  public static MembersInjector<DailyHistoryWorkOrderPresenter> create(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<IStorageManager> localStorageProvider) {
    return new DailyHistoryWorkOrderPresenter_MembersInjector(
        databaseManagerProvider, localStorageProvider);
  }

  /**
   * Each call queries both providers again, so injecting the same presenter twice overwrites the
   * first values.
   */
  @Override
  public void injectMembers(DailyHistoryWorkOrderPresenter instance) {
    instance.databaseManager = databaseManagerProvider.get();
    instance.localStorage = localStorageProvider.get();
  }

  public static void injectDatabaseManager(
      DailyHistoryWorkOrderPresenter instance, IDatabaseManager databaseManager) {
    instance.databaseManager = databaseManager;
  }

  public static void injectLocalStorage(
      DailyHistoryWorkOrderPresenter instance, IStorageManager localStorage) {
    instance.localStorage = localStorage;
  }
}
