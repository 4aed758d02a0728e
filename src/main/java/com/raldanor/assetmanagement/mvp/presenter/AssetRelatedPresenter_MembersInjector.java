/*
 * Supplies an AssetRelatedPresenter with its database manager and transaction manager through
 * Dagger's MembersInjector interface. The injector keeps the providers it was built with, and on
 * each injectMembers call it draws one value from each and assigns it to the matching presenter
 * field. The static inject methods let a caller set either field alone.
 */
package com.raldanor.assetmanagement.mvp.presenter;

import com.raldanor.assetmanagement.service.IDatabaseManager;
import com.raldanor.assetmanagement.service.ITransactionsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AssetRelatedPresenter_MembersInjector implements MembersInjector<AssetRelatedPresenter> {
  private final Provider<IDatabaseManager> databaseManagerProvider;

  private final Provider<ITransactionsManager> transactionManagerProvider;

  public AssetRelatedPresenter_MembersInjector(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<ITransactionsManager> transactionManagerProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
    this.transactionManagerProvider = transactionManagerProvider;
  }

  public static MembersInjector<AssetRelatedPresenter> create(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<ITransactionsManager> transactionManagerProvider) {
    return new AssetRelatedPresenter_MembersInjector(
        databaseManagerProvider, transactionManagerProvider);
  }

  /**
   * With a null instance, the database provider's get() still runs before the assignment throws
   * NullPointerException, because Java evaluates the right-hand side before it checks the target
   * object.
   */
  @Override
  public void injectMembers(AssetRelatedPresenter instance) {
    instance.databaseManager = databaseManagerProvider.get();
    instance.transactionManager = transactionManagerProvider.get();
  }

  public static void injectDatabaseManager(
      AssetRelatedPresenter instance, IDatabaseManager databaseManager) {
    instance.databaseManager = databaseManager;
  }

  public static void injectTransactionManager(
      AssetRelatedPresenter instance,
      ITransactionsManager transactionManager) {
    instance.transactionManager = transactionManager;
  }
}
