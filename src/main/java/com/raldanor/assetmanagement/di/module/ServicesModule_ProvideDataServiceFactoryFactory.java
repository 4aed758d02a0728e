/*
 * Builds the DataServiceFactory from an offline manager, an online manager and an INetworkState,
 * all resolved from providers inside get(). The offline manager has the type that
 * ServicesModule_ProvideOfflineDataManagerFactory supplies, and the online one has the type from
 * ServicesModule_ProvideOnlineDataManagerFactory. Requesting this binding therefore pulls in both
 * the IDatabaseManager chain and the IRemoteManager chain in one call.
 */
package com.raldanor.assetmanagement.di.module;

import com.raldanor.assetmanagement.service.INetworkState;
import com.raldanor.assetmanagement.service.impl.OfflineDataManager;
import com.raldanor.assetmanagement.service.impl.OnlineDataManager;
import com.raldanor.assetmanagement.utils.DataServiceFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesModule_ProvideDataServiceFactoryFactory implements Factory<DataServiceFactory> {
  private final ServicesModule module;

  /**
   * Resolved first in get(), ahead of the online manager and the network state.
   */
  private final Provider<OfflineDataManager> offlineDataManagerProvider;

  private final Provider<OnlineDataManager> onlineDataManagerProvider;

  private final Provider<INetworkState> networkStateProvider;

  public ServicesModule_ProvideDataServiceFactoryFactory(ServicesModule module,
      Provider<OfflineDataManager> offlineDataManagerProvider,
      Provider<OnlineDataManager> onlineDataManagerProvider,
      Provider<INetworkState> networkStateProvider) {
    this.module = module;
    this.offlineDataManagerProvider = offlineDataManagerProvider;
    this.onlineDataManagerProvider = onlineDataManagerProvider;
    this.networkStateProvider = networkStateProvider;
  }

  @Override
  public DataServiceFactory get() {
    // All three providers are called on every get(), offline first, then online, then network
    // state. Both managers are built whatever the current network state is.
    return provideDataServiceFactory(module, offlineDataManagerProvider.get(), onlineDataManagerProvider.get(), networkStateProvider.get());
  }

  public static ServicesModule_ProvideDataServiceFactoryFactory create(ServicesModule module,
      Provider<OfflineDataManager> offlineDataManagerProvider,
      Provider<OnlineDataManager> onlineDataManagerProvider,
      Provider<INetworkState> networkStateProvider) {
    return new ServicesModule_ProvideDataServiceFactoryFactory(module, offlineDataManagerProvider, onlineDataManagerProvider, networkStateProvider);
  }

  public static DataServiceFactory provideDataServiceFactory(ServicesModule instance,
      OfflineDataManager offlineDataManager, OnlineDataManager onlineDataManager,
      INetworkState networkState) {
    // A null factory from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideDataServiceFactory(offlineDataManager, onlineDataManager, networkState), "Cannot return null from a non-@Nullable @Provides method");
  }
}
