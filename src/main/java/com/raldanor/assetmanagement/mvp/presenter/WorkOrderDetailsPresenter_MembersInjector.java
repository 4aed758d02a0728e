/*
 * Dagger members injector that fills the databaseManager and transactionManager fields of an
 * existing WorkOrderDetailsPresenter. The constructor or create keeps two providers. injectMembers
 * asks each provider for a value and passes it to the matching static method, which assigns the
 * field directly, so those fields must be reachable from this package. The static methods can also
 * set one field by hand without going through the providers.
 */
package com.raldanor.assetmanagement.mvp.presenter;

import com.raldanor.assetmanagement.service.IDatabaseManager;
import com.raldanor.assetmanagement.service.ITransactionsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkOrderDetailsPresenter_MembersInjector
    implements MembersInjector<WorkOrderDetailsPresenter> {
  private final Provider<IDatabaseManager> databaseManagerProvider;

  private final Provider<ITransactionsManager> transactionManagerProvider;

  public WorkOrderDetailsPresenter_MembersInjector(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<ITransactionsManager> transactionManagerProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
    this.transactionManagerProvider = transactionManagerProvider;
  }

  public static MembersInjector<WorkOrderDetailsPresenter> create(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<ITransactionsManager> transactionManagerProvider) {
    return new WorkOrderDetailsPresenter_MembersInjector(
        databaseManagerProvider, transactionManagerProvider);
  }

  @Override
  public void injectMembers(WorkOrderDetailsPresenter instance) {
    // get is called on every injection, so whether two presenters share one manager is decided by
    // the provider and not by this class.
    injectDatabaseManager(instance, databaseManagerProvider.get());
    injectTransactionManager(instance, transactionManagerProvider.get());
  }

  public static void injectDatabaseManager(
      WorkOrderDetailsPresenter instance, IDatabaseManager databaseManager) {
    instance.databaseManager = databaseManager;
  }

  public static void injectTransactionManager(
      WorkOrderDetailsPresenter instance, ITransactionsManager transactionManager) {
    instance.transactionManager = transactionManager;
  }
}
