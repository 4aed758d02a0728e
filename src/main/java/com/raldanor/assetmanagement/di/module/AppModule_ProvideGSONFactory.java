/*
 * Exposes AppModule.provideGSON as a Dagger Factory of Gson. Every get() calls the held module
 * again, and this class caches no Gson.
 */
package com.raldanor.assetmanagement.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideGSONFactory implements Factory<Gson> {
  private final AppModule module;

  public AppModule_ProvideGSONFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGSON(module);
  }

  public static AppModule_ProvideGSONFactory create(AppModule module) {
    return new AppModule_ProvideGSONFactory(module);
  }

  public static Gson provideGSON(AppModule instance) {
    // The binding is not marked nullable, so checkNotNull throws a NullPointerException with this
    // message if the module returns null.
    return Preconditions.checkNotNull(instance.provideGSON(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
