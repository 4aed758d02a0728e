/*
 * Supplies IRemoteManager by resolving an IStorageManager and an INetworkState and passing both to
 * ServicesModule.provideRemoteManager. INetworkState is the same type that
 * ServicesModule_ProvideDataServiceFactoryFactory takes, so that factory and the remote manager
 * both read network state from the same binding type.
 */
package com.raldanor.assetmanagement.di.module;

import com.raldanor.assetmanagement.service.INetworkState;
import com.raldanor.assetmanagement.service.IRemoteManager;
import com.raldanor.assetmanagement.service.IStorageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesModule_ProvideRemoteManagerFactory implements Factory<IRemoteManager> {
  private final ServicesModule module;

  private final Provider<IStorageManager> storageManagerProvider;

  private final Provider<INetworkState> networkStateProvider;

  public ServicesModule_ProvideRemoteManagerFactory(ServicesModule module,
      Provider<IStorageManager> storageManagerProvider,
      Provider<INetworkState> networkStateProvider) {
    this.module = module;
    this.storageManagerProvider = storageManagerProvider;
    this.networkStateProvider = networkStateProvider;
  }

  @Override
  public IRemoteManager get() {
    // The storage manager provider is queried before the network state provider, following Java's
    // left-to-right argument order, and both are queried on every get().
    return provideRemoteManager(module, storageManagerProvider.get(), networkStateProvider.get());
  }

  public static ServicesModule_ProvideRemoteManagerFactory create(ServicesModule module,
      Provider<IStorageManager> storageManagerProvider,
      Provider<INetworkState> networkStateProvider) {
    return new ServicesModule_ProvideRemoteManagerFactory(module, storageManagerProvider, networkStateProvider);
  }

  public static IRemoteManager provideRemoteManager(ServicesModule instance,
      IStorageManager storageManager, INetworkState networkState) {
    // A null remote manager from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRemoteManager(storageManager, networkState), "Cannot return null from a non-@Nullable @Provides method");
  }
}
