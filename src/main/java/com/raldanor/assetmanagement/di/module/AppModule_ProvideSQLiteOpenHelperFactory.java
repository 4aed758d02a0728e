/*
 * Produces the SQLiteOpenHelper binding by getting a Context and an IStorageManager from their
 * providers and passing both to AppModule.provideSQLiteOpenHelper. The providers are only stored
 * at construction and are queried inside get(). Their dependencies are therefore resolved on each
 * request, not when the factory is built.
 */
package com.raldanor.assetmanagement.di.module;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.raldanor.assetmanagement.service.IStorageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSQLiteOpenHelperFactory implements Factory<SQLiteOpenHelper> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<IStorageManager> storageManagerProvider;

  public AppModule_ProvideSQLiteOpenHelperFactory(AppModule module,
      Provider<Context> contextProvider, Provider<IStorageManager> storageManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.storageManagerProvider = storageManagerProvider;
  }

  @Override
  public SQLiteOpenHelper get() {
    // Java evaluates arguments left to right, so on every call the Context provider is queried
    // before the storage manager provider.
    return provideSQLiteOpenHelper(module, contextProvider.get(), storageManagerProvider.get());
  }

  public static AppModule_ProvideSQLiteOpenHelperFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<IStorageManager> storageManagerProvider) {
    return new AppModule_ProvideSQLiteOpenHelperFactory(module, contextProvider, storageManagerProvider);
  }

  public static SQLiteOpenHelper provideSQLiteOpenHelper(AppModule instance, Context context, IStorageManager storageManager) {
    // If the module returns null, this throws a NullPointerException carrying the message.
    return Preconditions.checkNotNull(instance.provideSQLiteOpenHelper(context, storageManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
