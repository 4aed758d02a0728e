/*
 * Supplies BaseDatabaseOpenHepler by passing a Context from the provider to
 * DatabaseModule.provideBaseODCHelper. This is the type that
 * DatabaseModule_ProvideStorFlexIOSQliteFactory takes through its own provider, so building that
 * StorIOSQLite goes through a helper of this binding.
 */
package com.raldanor.assetmanagement.di.module;

import android.content.Context;

import com.raldanor.assetmanagement.service.impl.db.BaseDatabaseOpenHepler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideBaseODCHelperFactory implements Factory<BaseDatabaseOpenHepler> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideBaseODCHelperFactory(DatabaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BaseDatabaseOpenHepler get() {
    // The Context is fetched on every call, and this class keeps no helper between calls.
    return provideBaseODCHelper(module, contextProvider.get());
  }

  public static DatabaseModule_ProvideBaseODCHelperFactory create(DatabaseModule module,
      Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideBaseODCHelperFactory(module, contextProvider);
  }

  public static BaseDatabaseOpenHepler provideBaseODCHelper(DatabaseModule instance, Context context) {
    // A null helper from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideBaseODCHelper(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
