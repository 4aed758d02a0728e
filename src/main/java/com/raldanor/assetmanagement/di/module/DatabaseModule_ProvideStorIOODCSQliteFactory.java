/*
 * Supplies a StorIOSQLite built over the SQLiteOpenHelper binding by passing that helper to
 * DatabaseModule.provideStorIOODCSQlite. The helper has the type that
 * AppModule_ProvideSQLiteOpenHelperFactory produces from a Context and an IStorageManager, so
 * asking for this binding can bring in that chain too.
 */
package com.raldanor.assetmanagement.di.module;

import android.database.sqlite.SQLiteOpenHelper;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideStorIOODCSQliteFactory implements Factory<StorIOSQLite> {
  private final DatabaseModule module;

  private final Provider<SQLiteOpenHelper> sqLiteOpenHelperProvider;

  public DatabaseModule_ProvideStorIOODCSQliteFactory(DatabaseModule module,
      Provider<SQLiteOpenHelper> sqLiteOpenHelperProvider) {
    this.module = module;
    this.sqLiteOpenHelperProvider = sqLiteOpenHelperProvider;
  }

  @Override
  public StorIOSQLite get() {
    // The helper provider is queried on every get(), so its dependencies are resolved at call
    // time.
    return provideStorIOODCSQlite(module, sqLiteOpenHelperProvider.get());
  }

  public static DatabaseModule_ProvideStorIOODCSQliteFactory create(DatabaseModule module,
      Provider<SQLiteOpenHelper> sqLiteOpenHelperProvider) {
    return new DatabaseModule_ProvideStorIOODCSQliteFactory(module, sqLiteOpenHelperProvider);
  }

  public static StorIOSQLite provideStorIOODCSQlite(DatabaseModule instance,
      SQLiteOpenHelper sqLiteOpenHelper) {
    // A null result from the module fails here with a NullPointerException.
    return Preconditions.checkNotNull(instance.provideStorIOODCSQlite(sqLiteOpenHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
