/*
 * Injects an IStorageManager, an Android Context, a database manager and a transaction manager
 * into a LoginPresenter, following Dagger's MembersInjector contract. create forwards its four
 * providers to the constructor in the same order, and the constructor stores each one in its own
 * field. injectMembers then pulls one value per provider and assigns it to the matching presenter
 * field. The four static methods each set a single field directly from a caller-supplied object.
 */
package com.raldanor.assetmanagement.mvp.presenter;

import android.content.Context;

import com.raldanor.assetmanagement.service.IDatabaseManager;
import com.raldanor.assetmanagement.service.IStorageManager;
import com.raldanor.assetmanagement.service.ITransactionsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  private final Provider<IStorageManager> localStorageManagerProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<IDatabaseManager> databaseManagerProvider;

  private final Provider<ITransactionsManager> transactionManagerProvider;

  /**
   * Only stores the providers and does not call them, so a provider that cannot yet deliver a
   * value causes no error until injectMembers runs.
   */
  public LoginPresenter_MembersInjector(
      Provider<IStorageManager> localStorageManagerProvider,
      Provider<Context> appContextProvider,
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<ITransactionsManager> transactionManagerProvider) {
    this.localStorageManagerProvider = localStorageManagerProvider;
    this.appContextProvider = appContextProvider;
    this.databaseManagerProvider = databaseManagerProvider;
    this.transactionManagerProvider = transactionManagerProvider;
  }

  public static MembersInjector<LoginPresenter> create(
      Provider<IStorageManager> localStorageManagerProvider,
      Provider<Context> appContextProvider,
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<ITransactionsManager> transactionManagerProvider) {
    return new LoginPresenter_MembersInjector(
        localStorageManagerProvider,
        appContextProvider,
        databaseManagerProvider,
        transactionManagerProvider);
  }

  /**
   * Assigns storage, context, database and transaction in that order. If a provider throws, the
   * fields before it are already set and the fields after it keep their previous values. With a
   * null instance, NullPointerException follows the first get().
   */
  @Override
  public void injectMembers(LoginPresenter instance) {
    instance.localStorageManager = localStorageManagerProvider.get();
    instance.appContext = appContextProvider.get();
    instance.databaseManager = databaseManagerProvider.get();
    instance.transactionManager = transactionManagerProvider.get();
  }

  public static void injectLocalStorageManager(
      LoginPresenter instance, IStorageManager localStorageManager) {
    instance.localStorageManager = localStorageManager;
  }

  /**
   * Stores exactly the Context given. The injector does not inspect or convert it.
   */
  public static void injectAppContext(
      LoginPresenter instance, Context appContext) {
    instance.appContext = appContext;
  }

  public static void injectDatabaseManager(
      LoginPresenter instance, IDatabaseManager databaseManager) {
    instance.databaseManager = databaseManager;
  }

  public static void injectTransactionManager(
      LoginPresenter instance, ITransactionsManager transactionManager) {
    instance.transactionManager = transactionManager;
  }
}
