/*
 * Populates the local storage, database manager and data service factory fields of an
 * AssetsSearchPresenter under Dagger's MembersInjector contract. The three providers are captured
 * at construction in the same order as create's parameters. injectMembers draws one value from
 * each and writes it into the presenter, while the static inject methods assign one ready value
 * without touching any provider.
 */
package com.raldanor.assetmanagement.mvp.presenter;

import com.raldanor.assetmanagement.service.IDatabaseManager;
import com.raldanor.assetmanagement.service.IStorageManager;
import com.raldanor.assetmanagement.utils.DataServiceFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AssetsSearchPresenter_MembersInjector implements MembersInjector<AssetsSearchPresenter> {
  private final Provider<IStorageManager> localStorageProvider;

  private final Provider<IDatabaseManager> databaseManagerProvider;

  private final Provider<DataServiceFactory> dataServiceFactoryProvider;

  public AssetsSearchPresenter_MembersInjector(
      Provider<IStorageManager> localStorageProvider,
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<DataServiceFactory> dataServiceFactoryProvider) {
    this.localStorageProvider = localStorageProvider;
    this.databaseManagerProvider = databaseManagerProvider;
    this.dataServiceFactoryProvider = dataServiceFactoryProvider;
  }

  public static MembersInjector<AssetsSearchPresenter> create(
      Provider<IStorageManager> localStorageProvider,
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<DataServiceFactory> dataServiceFactoryProvider) {
    return new AssetsSearchPresenter_MembersInjector(
        localStorageProvider, databaseManagerProvider, dataServiceFactoryProvider);
  }

  /**
   * Assigns in the order storage, database, factory. If a provider throws, the fields before it
   * stay set and the ones after it keep their previous values.
   */
  @Override
  public void injectMembers(AssetsSearchPresenter instance) {
    instance.localStorage = localStorageProvider.get();
    instance.databaseManager = databaseManagerProvider.get();
    instance.dataServiceFactory = dataServiceFactoryProvider.get();
  }

  public static void injectLocalStorage(
      AssetsSearchPresenter instance, IStorageManager localStorage) {
    instance.localStorage = localStorage;
  }

  public static void injectDatabaseManager(
      AssetsSearchPresenter instance, IDatabaseManager databaseManager) {
    instance.databaseManager = databaseManager;
  }

  /**
   * Sets only the factory field and leaves the other two as they were, so a presenter wired only
   * through these static methods needs each of the three called.
   */
  public static void injectDataServiceFactory(
      AssetsSearchPresenter instance,
      DataServiceFactory dataServiceFactory) {
    instance.dataServiceFactory = dataServiceFactory;
  }
}
