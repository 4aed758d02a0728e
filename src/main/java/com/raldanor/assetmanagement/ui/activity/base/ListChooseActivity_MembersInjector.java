/*
 * Fills the six injected fields of a ListChooseActivity from six providers, one get() per field on
 * each injection. The two inherited fields are set through DrawerActivity_MembersInjector's static
 * setters, then the four fields declared on this activity are set through this class's setters.
 */
package com.raldanor.assetmanagement.ui.activity.base;

import com.raldanor.assetmanagement.service.IDatabaseManager;
import com.raldanor.assetmanagement.service.INetworkState;
import com.raldanor.assetmanagement.service.IStorageManager;
import com.raldanor.assetmanagement.service.ITransactionsManager;
import com.raldanor.assetmanagement.utils.DataServiceFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListChooseActivity_MembersInjector
    implements MembersInjector<ListChooseActivity> {
  private final Provider<IDatabaseManager> databaseManagerProvider;

  /**
   * Feeds the inherited localStorage field.
   */
  private final Provider<IStorageManager> localStorageProvider;

  private final Provider<DataServiceFactory> dataServiceFactoryProvider;

  private final Provider<ITransactionsManager> transactionManagerProvider;

  /**
   * A second IStorageManager provider, feeding storageManager. Whether it yields the same instance
   * as localStorageProvider depends on its binding, not on this class.
   */
  private final Provider<IStorageManager> storageManagerProvider;

  private final Provider<INetworkState> networkStateProvider;

  public ListChooseActivity_MembersInjector(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<IStorageManager> localStorageProvider,
      Provider<DataServiceFactory> dataServiceFactoryProvider,
      Provider<ITransactionsManager> transactionManagerProvider,
      Provider<IStorageManager> storageManagerProvider,
      Provider<INetworkState> networkStateProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
    this.localStorageProvider = localStorageProvider;
    this.dataServiceFactoryProvider = dataServiceFactoryProvider;
    this.transactionManagerProvider = transactionManagerProvider;
    this.storageManagerProvider = storageManagerProvider;
    this.networkStateProvider = networkStateProvider;
  }

  /**
   * Static factory that only forwards the six providers to the constructor in the same order.
   */
  public static MembersInjector<ListChooseActivity> create(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<IStorageManager> localStorageProvider,
      Provider<DataServiceFactory> dataServiceFactoryProvider,
      Provider<ITransactionsManager> transactionManagerProvider,
      Provider<IStorageManager> storageManagerProvider,
      Provider<INetworkState> networkStateProvider) {
    return new ListChooseActivity_MembersInjector(databaseManagerProvider, localStorageProvider,
        dataServiceFactoryProvider, transactionManagerProvider, storageManagerProvider,
        networkStateProvider);
  }

  @Override
  public void injectMembers(ListChooseActivity instance) {
    // The inherited fields are set first through the parent injector's setters, so a change to how
    // DrawerActivity is injected also reaches this activity.
    DrawerActivity_MembersInjector.injectDatabaseManager(instance, databaseManagerProvider.get());
    DrawerActivity_MembersInjector.injectLocalStorage(instance, localStorageProvider.get());
    injectDataServiceFactory(instance, dataServiceFactoryProvider.get());
    injectTransactionManager(instance, transactionManagerProvider.get());
    injectStorageManager(instance, storageManagerProvider.get());
    injectNetworkState(instance, networkStateProvider.get());
  }

  public static void injectDataServiceFactory(ListChooseActivity instance,
      DataServiceFactory dataServiceFactory) {
    instance.dataServiceFactory = dataServiceFactory;
  }

  public static void injectTransactionManager(ListChooseActivity instance,
      ITransactionsManager transactionManager) {
    instance.transactionManager = transactionManager;
  }

  public static void injectStorageManager(ListChooseActivity instance,
      IStorageManager storageManager) {
    instance.storageManager = storageManager;
  }

  public static void injectNetworkState(ListChooseActivity instance, INetworkState networkState) {
    instance.networkState = networkState;
  }
}
