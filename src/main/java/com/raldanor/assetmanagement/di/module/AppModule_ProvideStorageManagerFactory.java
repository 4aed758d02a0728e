/*
 * Supplies IStorageManager by taking a Gson from the injected provider and passing it to
 * AppModule.provideStorageManager. The storage manager therefore gets whichever Gson binding the
 * component wires to gsonProvider.
 */
package com.raldanor.assetmanagement.di.module;

import com.google.gson.Gson;
import com.raldanor.assetmanagement.service.IStorageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideStorageManagerFactory implements Factory<IStorageManager> {
  private final AppModule module;

  private final Provider<Gson> gsonProvider;

  public AppModule_ProvideStorageManagerFactory(AppModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public IStorageManager get() {
    // A Gson is requested from the provider on each get(), not once at construction.
    return provideStorageManager(module, gsonProvider.get());
  }

  public static AppModule_ProvideStorageManagerFactory create(AppModule module,
      Provider<Gson> gsonProvider) {
    return new AppModule_ProvideStorageManagerFactory(module, gsonProvider);
  }

  public static IStorageManager provideStorageManager(AppModule instance, Gson gson) {
    // A null from the module fails here with a NullPointerException instead of being injected.
    return Preconditions.checkNotNull(instance.provideStorageManager(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
