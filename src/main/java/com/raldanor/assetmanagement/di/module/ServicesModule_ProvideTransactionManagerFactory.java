/*
 * Builds ITransactionsManager instances for Dagger from four dependencies: network state, the
 * offline data manager, the online data manager and the database manager. Each get() resolves all
 * four providers and passes the values to the static provideTransactionManager. That method calls
 * ServicesModule.provideTransactionManager and turns a null result into a NullPointerException
 * carrying the message shown. The providers and module are fixed at construction and never
 * reassigned.
 */
package com.raldanor.assetmanagement.di.module;

import com.raldanor.assetmanagement.service.IDatabaseManager;
import com.raldanor.assetmanagement.service.INetworkState;
import com.raldanor.assetmanagement.service.ITransactionsManager;
import com.raldanor.assetmanagement.service.impl.OfflineDataManager;
import com.raldanor.assetmanagement.service.impl.OnlineDataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesModule_ProvideTransactionManagerFactory
    implements Factory<ITransactionsManager> {
  private final ServicesModule module;

  private final Provider<INetworkState> networkStateProvider;

  private final Provider<OfflineDataManager> offlineManagerProvider;

  private final Provider<OnlineDataManager> onlineDataManagerProvider;

  private final Provider<IDatabaseManager> dbManagerProvider;

  public ServicesModule_ProvideTransactionManagerFactory(
      ServicesModule module,
      Provider<INetworkState> networkStateProvider,
      Provider<OfflineDataManager> offlineManagerProvider,
      Provider<OnlineDataManager> onlineDataManagerProvider,
      Provider<IDatabaseManager> dbManagerProvider) {
    this.module = module;
    this.networkStateProvider = networkStateProvider;
    this.offlineManagerProvider = offlineManagerProvider;
    this.onlineDataManagerProvider = onlineDataManagerProvider;
    this.dbManagerProvider = dbManagerProvider;
  }

  @Override
  public ITransactionsManager get() {
    // Java evaluates arguments left to right, so the providers are asked in this order: network
    // state, offline, online, database. A provider that throws stops the later ones from being
    // called, and every call resolves all four again.
    return provideTransactionManager(
        module,
        networkStateProvider.get(),
        offlineManagerProvider.get(),
        onlineDataManagerProvider.get(),
        dbManagerProvider.get());
  }

  public static ServicesModule_ProvideTransactionManagerFactory create(
      ServicesModule module,
      Provider<INetworkState> networkStateProvider,
      Provider<OfflineDataManager> offlineManagerProvider,
      Provider<OnlineDataManager> onlineDataManagerProvider,
      Provider<IDatabaseManager> dbManagerProvider) {
    return new ServicesModule_ProvideTransactionManagerFactory(
        module, networkStateProvider, offlineManagerProvider,
        onlineDataManagerProvider, dbManagerProvider);
  }

  /**
   * Being static, this method can be called with already-resolved dependencies and no factory
   * instance. The argument order must match the module method's parameters, since the values are
   * forwarded positionally.
   */
  public static ITransactionsManager provideTransactionManager(
      ServicesModule instance,
      INetworkState networkState,
      OfflineDataManager offlineManager,
      OnlineDataManager onlineDataManager,
      IDatabaseManager dbManager) {
    return Preconditions.checkNotNull(
        instance.provideTransactionManager(
            networkState, offlineManager, onlineDataManager, dbManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
