/*
 * Fills an AddWorkOrderActivity's dependencies in two layers. The database manager and local
 * storage belong to the drawer base class and are set through that class's injector. Data storage,
 * network state and transaction manager are set through the setters here. Two providers share the
 * IStorageManager type, so the constructor and create tell local storage from data storage only by
 * argument position. Swapping them would put each store in the other's field with no error.
 */
package com.raldanor.assetmanagement.ui.activity;

import com.raldanor.assetmanagement.service.IDatabaseManager;
import com.raldanor.assetmanagement.service.INetworkState;
import com.raldanor.assetmanagement.service.IStorageManager;
import com.raldanor.assetmanagement.service.ITransactionsManager;
import com.raldanor.assetmanagement.ui.activity.base.DrawerActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddWorkOrderActivity_MembersInjector implements MembersInjector<AddWorkOrderActivity> {
  private final Provider<IDatabaseManager> databaseManagerProvider;

  private final Provider<IStorageManager> localStorageProvider;

  /**
   * Second IStorageManager provider; its value goes into dataStorage, not into the base class's
   * localStorage.
   */
  private final Provider<IStorageManager> dataStorageProvider;

  private final Provider<INetworkState> networkStateProvider;

  private final Provider<ITransactionsManager> transactionManagerProvider;

  public AddWorkOrderActivity_MembersInjector(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<IStorageManager> localStorageProvider, Provider<IStorageManager> dataStorageProvider,
      Provider<INetworkState> networkStateProvider,
      Provider<ITransactionsManager> transactionManagerProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
    this.localStorageProvider = localStorageProvider;
    this.dataStorageProvider = dataStorageProvider;
    this.networkStateProvider = networkStateProvider;
    this.transactionManagerProvider = transactionManagerProvider;
  }

  /**
   * Argument order must match the constructor exactly, including the two same-typed storage
   * providers.
   */
  public static MembersInjector<AddWorkOrderActivity> create(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<IStorageManager> localStorageProvider, Provider<IStorageManager> dataStorageProvider,
      Provider<INetworkState> networkStateProvider,
      Provider<ITransactionsManager> transactionManagerProvider) {
    return new AddWorkOrderActivity_MembersInjector(
        databaseManagerProvider, localStorageProvider, dataStorageProvider, networkStateProvider, transactionManagerProvider);
  }

  /**
   * Base-class fields are written first, then this class's own three. Each provider's get() runs
   * once per call, and a null instance throws NullPointerException in the first base setter.
   */
  @Override
  public void injectMembers(AddWorkOrderActivity instance) {
    DrawerActivity_MembersInjector.injectDatabaseManager(instance, databaseManagerProvider.get());
    DrawerActivity_MembersInjector.injectLocalStorage(instance, localStorageProvider.get());
    injectDataStorage(instance, dataStorageProvider.get());
    injectNetworkState(instance, networkStateProvider.get());
    injectTransactionManager(instance, transactionManagerProvider.get());
  }

  /**
   * Assigns the field directly, so dataStorage must be visible within this package.
   */
  public static void injectDataStorage(AddWorkOrderActivity instance,
      IStorageManager dataStorage) {
    instance.dataStorage = dataStorage;
  }

  public static void injectNetworkState(AddWorkOrderActivity instance,
      INetworkState networkState) {
    instance.networkState = networkState;
  }

  public static void injectTransactionManager(AddWorkOrderActivity instance,
      ITransactionsManager transactionManager) {
    instance.transactionManager = transactionManager;
  }
}
