/*
 * Sets an OfflineTransactionsService's database manager and remote manager from two providers held
 * since construction. injectMembers takes one value from each provider and passes it to a static
 * setter that assigns the field directly, so the target fields must be reachable from this
 * package. Either setter can also be used on its own.
 */
package com.raldanor.assetmanagement.service.impl.services;

import com.raldanor.assetmanagement.service.IDatabaseManager;
import com.raldanor.assetmanagement.service.IRemoteManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfflineTransactionsService_MembersInjector implements MembersInjector<OfflineTransactionsService> {
  private final Provider<IDatabaseManager> databaseManagerProvider;

  private final Provider<IRemoteManager> remoteManagerProvider;

  public OfflineTransactionsService_MembersInjector(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<IRemoteManager> remoteManagerProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
    this.remoteManagerProvider = remoteManagerProvider;
  }

  public static MembersInjector<OfflineTransactionsService> create(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<IRemoteManager> remoteManagerProvider) {
    return new OfflineTransactionsService_MembersInjector(databaseManagerProvider, remoteManagerProvider);
  }

  /**
   * The database manager is written before the remote manager. Each provider is asked once per
   * call, and a null instance fails in the first setter.
   */
  @Override
  public void injectMembers(OfflineTransactionsService instance) {
    injectDatabaseManager(instance, databaseManagerProvider.get());
    injectRemoteManager(instance, remoteManagerProvider.get());
  }

  public static void injectDatabaseManager(OfflineTransactionsService instance,
      IDatabaseManager databaseManager) {
    instance.databaseManager = databaseManager;
  }

  public static void injectRemoteManager(OfflineTransactionsService instance,
      IRemoteManager remoteManager) {
    instance.remoteManager = remoteManager;
  }
}
