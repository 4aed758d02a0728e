/*
 * Dagger members injector for WorkOrderPhotosPresenter. It holds providers for the database and
 * transaction managers, and on injectMembers it resolves each one and writes it straight into the
 * presenter's databaseManager and transactionManager fields through two public static setters.
 * Injection works on an existing instance, so the presenter's own constructor runs before these
 * fields are set.
 */
package com.raldanor.assetmanagement.mvp.presenter;

import com.raldanor.assetmanagement.service.IDatabaseManager;
import com.raldanor.assetmanagement.service.ITransactionsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkOrderPhotosPresenter_MembersInjector
    implements MembersInjector<WorkOrderPhotosPresenter> {
  private final Provider<IDatabaseManager> databaseManagerProvider;

  private final Provider<ITransactionsManager> transactionManagerProvider;

  public WorkOrderPhotosPresenter_MembersInjector(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<ITransactionsManager> transactionManagerProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
    this.transactionManagerProvider = transactionManagerProvider;
  }

  public static MembersInjector<WorkOrderPhotosPresenter> create(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<ITransactionsManager> transactionManagerProvider) {
    return new WorkOrderPhotosPresenter_MembersInjector(
        databaseManagerProvider, transactionManagerProvider);
  }

  @Override
  public void injectMembers(WorkOrderPhotosPresenter instance) {
    // Resolving happens on each call, so injecting two presenters calls each provider twice, and
    // the provider's scope decides whether the same managers come back.
    injectDatabaseManager(instance, databaseManagerProvider.get());
    injectTransactionManager(instance, transactionManagerProvider.get());
  }

  public static void injectDatabaseManager(
      WorkOrderPhotosPresenter instance, IDatabaseManager databaseManager) {
    instance.databaseManager = databaseManager;
  }

  public static void injectTransactionManager(
      WorkOrderPhotosPresenter instance, ITransactionsManager transactionManager) {
    instance.transactionManager = transactionManager;
  }
}
