/*
 * Dagger members injector for WorkOrderNotesPresenter that sets three fields on a presenter that
 * already exists: databaseManager, localStorage and transactionManager. The three providers are
 * captured once at construction. Each injectMembers call draws a value from each provider and
 * writes it through the static setters, which assign the fields directly.
 */
package com.raldanor.assetmanagement.mvp.presenter;

import com.raldanor.assetmanagement.service.IDatabaseManager;
import com.raldanor.assetmanagement.service.IStorageManager;
import com.raldanor.assetmanagement.service.ITransactionsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkOrderNotesPresenter_MembersInjector
    implements MembersInjector<WorkOrderNotesPresenter> {
  /**
   * Providers are held rather than values, so nothing is resolved until injectMembers runs.
   */
  private final Provider<IDatabaseManager> databaseManagerProvider;

  private final Provider<IStorageManager> localStorageProvider;

  private final Provider<ITransactionsManager> transactionManagerProvider;

  public WorkOrderNotesPresenter_MembersInjector(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<IStorageManager> localStorageProvider,
      Provider<ITransactionsManager> transactionManagerProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
    this.localStorageProvider = localStorageProvider;
    this.transactionManagerProvider = transactionManagerProvider;
  }

  public static MembersInjector<WorkOrderNotesPresenter> create(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<IStorageManager> localStorageProvider,
      Provider<ITransactionsManager> transactionManagerProvider) {
    return new WorkOrderNotesPresenter_MembersInjector(
        databaseManagerProvider, localStorageProvider, transactionManagerProvider);
  }

  @Override
  public void injectMembers(WorkOrderNotesPresenter instance) {
    // Fields are set in database, storage, transaction order, so a provider that throws leaves the
    // later fields unset on this instance.
    injectDatabaseManager(instance, databaseManagerProvider.get());
    injectLocalStorage(instance, localStorageProvider.get());
    injectTransactionManager(instance, transactionManagerProvider.get());
  }

  public static void injectDatabaseManager(
      WorkOrderNotesPresenter instance, IDatabaseManager databaseManager) {
    instance.databaseManager = databaseManager;
  }

  /**
   * Public and static, so code that already holds an IStorageManager can set this one field
   * without building an injector.
   */
  public static void injectLocalStorage(
      WorkOrderNotesPresenter instance, IStorageManager localStorage) {
    instance.localStorage = localStorage;
  }

  public static void injectTransactionManager(
      WorkOrderNotesPresenter instance, ITransactionsManager transactionManager) {
    instance.transactionManager = transactionManager;
  }
}
