/*
 * Fills an EditAssetActivity's dependencies in two layers. The database manager and local storage
 * go into the drawer base class's fields through that class's injector. The transaction manager
 * goes into this class's own field through the setter here. Each injectMembers call asks every
 * provider once and hands the value straight to its setter.
 */
package com.raldanor.assetmanagement.ui.activity;

import com.raldanor.assetmanagement.service.IDatabaseManager;
import com.raldanor.assetmanagement.service.IStorageManager;
import com.raldanor.assetmanagement.service.ITransactionsManager;
import com.raldanor.assetmanagement.ui.activity.base.DrawerActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditAssetActivity_MembersInjector implements MembersInjector<EditAssetActivity> {
  private final Provider<IDatabaseManager> databaseManagerProvider;

  private final Provider<IStorageManager> localStorageProvider;

  private final Provider<ITransactionsManager> transactionManagerProvider;

  public EditAssetActivity_MembersInjector(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<IStorageManager> localStorageProvider,
      Provider<ITransactionsManager> transactionManagerProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
    this.localStorageProvider = localStorageProvider;
    this.transactionManagerProvider = transactionManagerProvider;
  }

  public static MembersInjector<EditAssetActivity> create(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<IStorageManager> localStorageProvider,
      Provider<ITransactionsManager> transactionManagerProvider) {
    return new EditAssetActivity_MembersInjector(
        databaseManagerProvider, localStorageProvider, transactionManagerProvider);
  }

  /**
   * A null instance throws NullPointerException in the first base setter, after the database
   * manager provider has already been asked.
   */
  @Override
  public void injectMembers(EditAssetActivity instance) {
    DrawerActivity_MembersInjector.injectDatabaseManager(instance, databaseManagerProvider.get());
    DrawerActivity_MembersInjector.injectLocalStorage(instance, localStorageProvider.get());
    injectTransactionManager(instance, transactionManagerProvider.get());
  }

  /**
   * Assigns transactionManager directly, so the field must be visible in this package. It can be
   * called alone to set that field without a provider.
   */
  public static void injectTransactionManager(EditAssetActivity instance,
      ITransactionsManager transactionManager) {
    instance.transactionManager = transactionManager;
  }
}
