/*
 * Fills the local storage, database manager and transaction manager fields of an
 * AssetsSearchResultPresenter, following Dagger's MembersInjector contract. The constructor and
 * create only keep the three providers. The values are requested when injectMembers runs and
 * assigned straight to the presenter's fields. The static inject methods each set one field from a
 * value passed in, which lets callers wire the presenter without providers.
 */
package com.raldanor.assetmanagement.mvp.presenter;

import com.raldanor.assetmanagement.service.IDatabaseManager;
import com.raldanor.assetmanagement.service.IStorageManager;
import com.raldanor.assetmanagement.service.ITransactionsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AssetsSearchResultPresenter_MembersInjector implements MembersInjector<AssetsSearchResultPresenter> {
  private final Provider<IStorageManager> localStorageProvider;

  private final Provider<IDatabaseManager> databaseManagerProvider;

  private final Provider<ITransactionsManager> transactionManagerProvider;

  public AssetsSearchResultPresenter_MembersInjector(
      Provider<IStorageManager> localStorageProvider,
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<ITransactionsManager> transactionManagerProvider) {
    this.localStorageProvider = localStorageProvider;
    this.databaseManagerProvider = databaseManagerProvider;
    this.transactionManagerProvider = transactionManagerProvider;
  }

  public static MembersInjector<AssetsSearchResultPresenter> create(
      Provider<IStorageManager> localStorageProvider,
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<ITransactionsManager> transactionManagerProvider) {
    return new AssetsSearchResultPresenter_MembersInjector(
        localStorageProvider, databaseManagerProvider, transactionManagerProvider);
  }

  /**
   * Each provider is asked exactly once per call. Whether the presenter receives a shared or a
   * fresh object depends on how that provider is bound, not on this method.
   */
  @Override
  public void injectMembers(AssetsSearchResultPresenter instance) {
    instance.localStorage = localStorageProvider.get();
    instance.databaseManager = databaseManagerProvider.get();
    instance.transactionManager = transactionManagerProvider.get();
  }

  /**
   * Writes the given storage manager without checking it. A null argument leaves the presenter's
   * field null.
   */
  public static void injectLocalStorage(
      AssetsSearchResultPresenter instance, IStorageManager localStorage) {
    instance.localStorage = localStorage;
  }

  public static void injectDatabaseManager(
      AssetsSearchResultPresenter instance, IDatabaseManager databaseManager) {
    instance.databaseManager = databaseManager;
  }

  public static void injectTransactionManager(
      AssetsSearchResultPresenter instance,
      ITransactionsManager transactionManager) {
    instance.transactionManager = transactionManager;
  }
}
