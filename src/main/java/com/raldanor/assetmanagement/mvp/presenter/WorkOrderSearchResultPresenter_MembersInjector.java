/*
 * Dagger members injector that supplies four collaborators to a WorkOrderSearchResultPresenter:
 * local storage, network state, database manager and transaction manager. Providers for all four
 * are passed to the constructor or create in that fixed order and kept as fields. injectMembers
 * resolves each provider and hands the result to a public static setter, which writes the
 * presenter's field directly. These setters can also be called alone to replace a single
 * dependency.
 */
package com.raldanor.assetmanagement.mvp.presenter;

import com.raldanor.assetmanagement.service.IDatabaseManager;
import com.raldanor.assetmanagement.service.INetworkState;
import com.raldanor.assetmanagement.service.IStorageManager;
import com.raldanor.assetmanagement.service.ITransactionsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkOrderSearchResultPresenter_MembersInjector
    implements MembersInjector<WorkOrderSearchResultPresenter> {
  private final Provider<IStorageManager> localStorageProvider;

  private final Provider<INetworkState> networkStateProvider;

  private final Provider<IDatabaseManager> databaseManagerProvider;

  private final Provider<ITransactionsManager> transactionManagerProvider;

  /**
   * All four provider types differ, so passing them in the wrong order fails to compile rather
   * than wiring a value into the wrong field.
   */
  public WorkOrderSearchResultPresenter_MembersInjector(
      Provider<IStorageManager> localStorageProvider,
      Provider<INetworkState> networkStateProvider,
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<ITransactionsManager> transactionManagerProvider) {
    this.localStorageProvider = localStorageProvider;
    this.networkStateProvider = networkStateProvider;
    this.databaseManagerProvider = databaseManagerProvider;
    this.transactionManagerProvider = transactionManagerProvider;
  }

  public static MembersInjector<WorkOrderSearchResultPresenter> create(
      Provider<IStorageManager> localStorageProvider,
      Provider<INetworkState> networkStateProvider,
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<ITransactionsManager> transactionManagerProvider) {
    // Arguments pass through unchanged; create only adds a return type of the MembersInjector
    // interface.
    return new WorkOrderSearchResultPresenter_MembersInjector(
        localStorageProvider,
        networkStateProvider,
        databaseManagerProvider,
        transactionManagerProvider);
  }

  @Override
  public void injectMembers(WorkOrderSearchResultPresenter instance) {
    // Fields are filled in declaration order; if a provider throws, the fields after it keep
    // whatever value they had on this instance.
    injectLocalStorage(instance, localStorageProvider.get());
    injectNetworkState(instance, networkStateProvider.get());
    injectDatabaseManager(instance, databaseManagerProvider.get());
    injectTransactionManager(instance, transactionManagerProvider.get());
  }

  public static void injectLocalStorage(
      WorkOrderSearchResultPresenter instance, IStorageManager localStorage) {
    instance.localStorage = localStorage;
  }

  public static void injectNetworkState(
      WorkOrderSearchResultPresenter instance, INetworkState networkState) {
    instance.networkState = networkState;
  }

  public static void injectDatabaseManager(
      WorkOrderSearchResultPresenter instance, IDatabaseManager databaseManager) {
    instance.databaseManager = databaseManager;
  }

  public static void injectTransactionManager(
      WorkOrderSearchResultPresenter instance,
      ITransactionsManager transactionManager) {
    instance.transactionManager = transactionManager;
  }
}
