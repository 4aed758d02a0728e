/*
 * Wires the database manager and transaction manager fields of an AssetDetailsPresenter under
 * Dagger's MembersInjector interface. create and the constructor only store the two providers, so
 * those providers need to be able to deliver by the time injectMembers is called. The static
 * inject methods bypass the providers and assign a given object directly.
 */
package com.raldanor.assetmanagement.mvp.presenter;

import com.raldanor.assetmanagement.service.IDatabaseManager;
import com.raldanor.assetmanagement.service.ITransactionsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AssetDetailsPresenter_MembersInjector implements MembersInjector<AssetDetailsPresenter> {
  private final Provider<IDatabaseManager> databaseManagerProvider;

  private final Provider<ITransactionsManager> transactionManagerProvider;

  public AssetDetailsPresenter_MembersInjector(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<ITransactionsManager> transactionManagerProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
    this.transactionManagerProvider = transactionManagerProvider;
  }

  public static MembersInjector<AssetDetailsPresenter> create(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<ITransactionsManager> transactionManagerProvider) {
    return new AssetDetailsPresenter_MembersInjector(
        databaseManagerProvider, transactionManagerProvider);
  }

  /**
   * Every call pulls a new value from each provider, so a second call on the same presenter
   * overwrites both fields.
   */
  @Override
  public void injectMembers(AssetDetailsPresenter instance) {
    instance.databaseManager = databaseManagerProvider.get();
    instance.transactionManager = transactionManagerProvider.get();
  }

  /**
   * Stores the argument with no null check, so passing null replaces any earlier value.
   */
  public static void injectDatabaseManager(
      AssetDetailsPresenter instance, IDatabaseManager databaseManager) {
    instance.databaseManager = databaseManager;
  }

  public static void injectTransactionManager(
      AssetDetailsPresenter instance,
      ITransactionsManager transactionManager) {
    instance.transactionManager = transactionManager;
  }
}
