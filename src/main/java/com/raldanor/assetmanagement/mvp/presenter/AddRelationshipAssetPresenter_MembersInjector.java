/*
 * Fills the database manager and transaction manager fields of an AddRelationshipAssetPresenter,
 * following Dagger's MembersInjector contract. The two providers are kept from construction, and
 * nothing is fetched from them until injectMembers runs. The static inject methods skip the
 * providers and set a single field from a value the caller already holds.
 */
package com.raldanor.assetmanagement.mvp.presenter;

import com.raldanor.assetmanagement.service.IDatabaseManager;
import com.raldanor.assetmanagement.service.ITransactionsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddRelationshipAssetPresenter_MembersInjector implements MembersInjector<AddRelationshipAssetPresenter> {
  private final Provider<IDatabaseManager> databaseManagerProvider;

  private final Provider<ITransactionsManager> transactionManagerProvider;

  public AddRelationshipAssetPresenter_MembersInjector(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<ITransactionsManager> transactionManagerProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
    this.transactionManagerProvider = transactionManagerProvider;
  }

  public static MembersInjector<AddRelationshipAssetPresenter> create(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<ITransactionsManager> transactionManagerProvider) {
    return new AddRelationshipAssetPresenter_MembersInjector(
        databaseManagerProvider, transactionManagerProvider);
  }

  /**
   * Calls get() on each provider every time it runs, database manager first, so if the transaction
   * provider throws, the database field has already been set and the transaction field has not.
   */
  @Override
  public void injectMembers(AddRelationshipAssetPresenter instance) {
    instance.databaseManager = databaseManagerProvider.get();
    instance.transactionManager = transactionManagerProvider.get();
  }

  public static void injectDatabaseManager(
      AddRelationshipAssetPresenter instance, IDatabaseManager databaseManager) {
    instance.databaseManager = databaseManager;
  }

  public static void injectTransactionManager(
      AddRelationshipAssetPresenter instance,
      ITransactionsManager transactionManager) {
    instance.transactionManager = transactionManager;
  }
}
