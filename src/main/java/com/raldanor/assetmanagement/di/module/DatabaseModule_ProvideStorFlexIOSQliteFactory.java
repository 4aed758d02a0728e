/*
 * Turns a BaseDatabaseOpenHepler into a StorIOSQLite by passing it to
 * DatabaseModule.provideStorFlexIOSQlite. Its output has the same type as that of
 * DatabaseModule_ProvideStorIOODCSQliteFactory, which wraps a SQLiteOpenHelper instead. The two
 * StorIOSQLite bindings differ in the helper handed to the module.
 */
package com.raldanor.assetmanagement.di.module;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.raldanor.assetmanagement.service.impl.db.BaseDatabaseOpenHepler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideStorFlexIOSQliteFactory implements Factory<StorIOSQLite> {
  private final DatabaseModule module;

  private final Provider<BaseDatabaseOpenHepler> odcHelperProvider;

  public DatabaseModule_ProvideStorFlexIOSQliteFactory(DatabaseModule module,
      Provider<BaseDatabaseOpenHepler> odcHelperProvider) {
    this.module = module;
    this.odcHelperProvider = odcHelperProvider;
  }

  @Override
  public StorIOSQLite get() {
    // The helper is requested from its provider on each call and is not kept in this class.
    return provideStorFlexIOSQlite(module, odcHelperProvider.get());
  }

  public static DatabaseModule_ProvideStorFlexIOSQliteFactory create(DatabaseModule module,
      Provider<BaseDatabaseOpenHepler> odcHelperProvider) {
    return new DatabaseModule_ProvideStorFlexIOSQliteFactory(module, odcHelperProvider);
  }

  public static StorIOSQLite provideStorFlexIOSQlite(DatabaseModule instance,
      BaseDatabaseOpenHepler odcHelper) {
    // A null StorIOSQLite from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideStorFlexIOSQlite(odcHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
