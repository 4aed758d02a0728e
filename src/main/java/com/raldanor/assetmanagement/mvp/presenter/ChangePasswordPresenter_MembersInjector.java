/*
 * Injects five dependencies into a ChangePasswordPresenter: two storage managers, an Android
 * Context, a database manager and a transaction manager. The constructor and create take the
 * providers in one fixed order and keep each in its own field. injectMembers later asks each
 * provider for a value and assigns it to the same-named presenter field. The static inject methods
 * set any one field directly from a caller-supplied object, leaving the rest untouched.
 */
package com.raldanor.assetmanagement.mvp.presenter;

import android.content.Context;

import com.raldanor.assetmanagement.service.IDatabaseManager;
import com.raldanor.assetmanagement.service.IStorageManager;
import com.raldanor.assetmanagement.service.ITransactionsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePasswordPresenter_MembersInjector implements MembersInjector<ChangePasswordPresenter> {
  private final Provider<IStorageManager> localStorageManagerProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<IDatabaseManager> databaseManagerProvider;

  private final Provider<ITransactionsManager> transactionManagerProvider;

  /**
   * The presenter has two IStorageManager fields, localStorageManager and localStorage, and each
   * is filled from its own provider. Whether the two end up holding the same object depends on how
   * these providers are bound.
   */
  private final Provider<IStorageManager> localStorageProvider;

  /**
   * The first and last parameters have the same type, so swapping them at a call site would still
   * compile but would cross the two storage fields.
   */
  public ChangePasswordPresenter_MembersInjector(
      Provider<IStorageManager> localStorageManagerProvider,
      Provider<Context> appContextProvider,
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<ITransactionsManager> transactionManagerProvider,
      Provider<IStorageManager> localStorageProvider) {
    this.localStorageManagerProvider = localStorageManagerProvider;
    this.appContextProvider = appContextProvider;
    this.databaseManagerProvider = databaseManagerProvider;
    this.transactionManagerProvider = transactionManagerProvider;
    this.localStorageProvider = localStorageProvider;
  }

  public static MembersInjector<ChangePasswordPresenter> create(
      Provider<IStorageManager> localStorageManagerProvider,
      Provider<Context> appContextProvider,
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<ITransactionsManager> transactionManagerProvider,
      Provider<IStorageManager> localStorageProvider) {
    return new ChangePasswordPresenter_MembersInjector(
        localStorageManagerProvider,
        appContextProvider,
        databaseManagerProvider,
        transactionManagerProvider,
        localStorageProvider);
  }

  /**
   * Runs five get() calls in declaration order. A failure partway leaves the earlier fields
   * assigned and the later ones unchanged, and a null instance throws only after the first
   * provider has been queried.
   */
  @Override
  public void injectMembers(ChangePasswordPresenter instance) {
    instance.localStorageManager = localStorageManagerProvider.get();
    instance.appContext = appContextProvider.get();
    instance.databaseManager = databaseManagerProvider.get();
    instance.transactionManager = transactionManagerProvider.get();
    instance.localStorage = localStorageProvider.get();
  }

  public static void injectLocalStorageManager(
      ChangePasswordPresenter instance,
      IStorageManager localStorageManager) {
    instance.localStorageManager = localStorageManager;
  }

  /**
   * Assigns whatever Context is passed in. The injector does not check which kind of Context it
   * is.
   */
  public static void injectAppContext(
      ChangePasswordPresenter instance, Context appContext) {
    instance.appContext = appContext;
  }

  public static void injectDatabaseManager(
      ChangePasswordPresenter instance, IDatabaseManager databaseManager) {
    instance.databaseManager = databaseManager;
  }

  public static void injectTransactionManager(
      ChangePasswordPresenter instance,
      ITransactionsManager transactionManager) {
    instance.transactionManager = transactionManager;
  }

  public static void injectLocalStorage(
      ChangePasswordPresenter instance, IStorageManager localStorage) {
    instance.localStorage = localStorage;
  }
}
