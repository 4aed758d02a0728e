/*
 * Supplies a HistoricalAssetPresenter with its database manager and transaction manager under
 * Dagger's MembersInjector contract. The providers are stored when the injector is built, and
 * values are fetched from them only when injectMembers is called. The static inject methods set
 * either field from a value the caller already has, without using the providers.
 */
package com.raldanor.assetmanagement.mvp.presenter;

import com.raldanor.assetmanagement.service.IDatabaseManager;
import com.raldanor.assetmanagement.service.ITransactionsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoricalAssetPresenter_MembersInjector implements MembersInjector<HistoricalAssetPresenter> {
  private final Provider<IDatabaseManager> databaseManagerProvider;

  private final Provider<ITransactionsManager> transactionManagerProvider;

  public HistoricalAssetPresenter_MembersInjector(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<ITransactionsManager> transactionManagerProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
    this.transactionManagerProvider = transactionManagerProvider;
  }

  public static MembersInjector<HistoricalAssetPresenter> create(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<ITransactionsManager> transactionManagerProvider) {
    return new HistoricalAssetPresenter_MembersInjector(
        databaseManagerProvider, transactionManagerProvider);
  }

  /**
   * Queries the database provider first. If the transaction provider then throws, the presenter is
   * left with only its database field set.
   */
  @Override
  public void injectMembers(HistoricalAssetPresenter instance) {
    instance.databaseManager = databaseManagerProvider.get();
    instance.transactionManager = transactionManagerProvider.get();
  }

  /**
   * Assigns the argument with no null check, so null overwrites any value set earlier.
   */
  public static void injectDatabaseManager(
      HistoricalAssetPresenter instance, IDatabaseManager databaseManager) {
    instance.databaseManager = databaseManager;
  }

  public static void injectTransactionManager(
      HistoricalAssetPresenter instance,
      ITransactionsManager transactionManager) {
    instance.transactionManager = transactionManager;
  }
}
