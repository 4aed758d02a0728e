/*
 * Supplies AppModule instances to Dagger. Each get() call pulls a Context from the stored provider
 * and passes it to the AppModule constructor through newInstance, so this class keeps no module
 * instance between calls.
 */
package com.raldanor.assetmanagement.di.module;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_Factory implements Factory<AppModule> {
  private final Provider<Context> contextProvider;

  public AppModule_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppModule get() {
    return newInstance(contextProvider.get());
  }

  public static AppModule_Factory create(Provider<Context> contextProvider) {
    return new AppModule_Factory(contextProvider);
  }

  public static AppModule newInstance(Context context) {
    return new AppModule(context);
  }
}
