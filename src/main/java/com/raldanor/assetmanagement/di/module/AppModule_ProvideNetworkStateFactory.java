/*
 * Adapts AppModule.provideNetworkState into a Dagger Factory so INetworkState can be injected.
 * Every get() goes to the held module, and nothing is cached here.
 */
package com.raldanor.assetmanagement.di.module;

import com.raldanor.assetmanagement.service.INetworkState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideNetworkStateFactory implements Factory<INetworkState> {
  private final AppModule module;

  public AppModule_ProvideNetworkStateFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public INetworkState get() {
    return provideNetworkState(module);
  }

  public static AppModule_ProvideNetworkStateFactory create(AppModule module) {
    return new AppModule_ProvideNetworkStateFactory(module);
  }

  public static INetworkState provideNetworkState(AppModule instance) {
    // A null from the module becomes a NullPointerException with this message, so null is never
    // handed to anything that depends on INetworkState.
    return Preconditions.checkNotNull(instance.provideNetworkState(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
