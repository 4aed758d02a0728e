/*
 * Sets the ODCLoadService's database manager, storage manager and database open helper from three
 * providers kept since construction. injectMembers asks each provider for one value and passes it
 * to a static setter. The setter assigns the field directly, so the target fields must be visible
 * within this package. The setters can also be called alone to set one field without building an
 * injector.
 */
package com.raldanor.assetmanagement.service.impl.services;

import com.raldanor.assetmanagement.service.IDatabaseManager;
import com.raldanor.assetmanagement.service.IStorageManager;
import com.raldanor.assetmanagement.service.impl.db.BaseDatabaseOpenHepler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ODCLoadService_MembersInjector implements MembersInjector<ODCLoadService> {
  private final Provider<IDatabaseManager> databaseManagerProvider;

  private final Provider<IStorageManager> storageManagerProvider;

  private final Provider<BaseDatabaseOpenHepler> odcHelperProvider;

  public ODCLoadService_MembersInjector(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<IStorageManager> storageManagerProvider,
      Provider<BaseDatabaseOpenHepler> odcHelperProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
    this.storageManagerProvider = storageManagerProvider;
    this.odcHelperProvider = odcHelperProvider;
  }

  /**
   * Takes its arguments in the same order as the constructor, but the caller gets back only the
   * MembersInjector interface.
   */
  public static MembersInjector<ODCLoadService> create(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<IStorageManager> storageManagerProvider,
      Provider<BaseDatabaseOpenHepler> odcHelperProvider) {
    return new ODCLoadService_MembersInjector(
        databaseManagerProvider, storageManagerProvider, odcHelperProvider);
  }

  /**
   * Calls get() once on each provider per call, in declaration order. Whether that returns a new
   * object or a shared one depends on how each provider was bound. A null instance throws
   * NullPointerException in the first setter, after the database manager provider has already been
   * asked.
   */
  @Override
  public void injectMembers(ODCLoadService instance) {
    injectDatabaseManager(instance, databaseManagerProvider.get());
    injectStorageManager(instance, storageManagerProvider.get());
    injectOdcHelper(instance, odcHelperProvider.get());
  }

  public static void injectDatabaseManager(ODCLoadService instance,
      IDatabaseManager databaseManager) {
    instance.databaseManager = databaseManager;
  }

  public static void injectStorageManager(ODCLoadService instance,
      IStorageManager storageManager) {
    instance.storageManager = storageManager;
  }

  public static void injectOdcHelper(ODCLoadService instance, BaseDatabaseOpenHepler odcHelper) {
    instance.odcHelper = odcHelper;
  }
}
