/*
 * Sets the database manager and local storage fields of a DrawerActivity from two providers. Each
 * injection asks each provider for an instance, so their binding scope decides whether instances
 * are shared. The static setters are public so the injectors of subclasses can reuse them for
 * these inherited fields.
 */
package com.raldanor.assetmanagement.ui.activity.base;

import com.raldanor.assetmanagement.service.IDatabaseManager;
import com.raldanor.assetmanagement.service.IStorageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DrawerActivity_MembersInjector implements MembersInjector<DrawerActivity> {
  private final Provider<IDatabaseManager> databaseManagerProvider;

  private final Provider<IStorageManager> localStorageProvider;

  public DrawerActivity_MembersInjector(Provider<IDatabaseManager> databaseManagerProvider,
      Provider<IStorageManager> localStorageProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
    this.localStorageProvider = localStorageProvider;
  }

  public static MembersInjector<DrawerActivity> create(
      Provider<IDatabaseManager> databaseManagerProvider,
      Provider<IStorageManager> localStorageProvider) {
    return new DrawerActivity_MembersInjector(databaseManagerProvider, localStorageProvider);
  }

  @Override
  public void injectMembers(DrawerActivity instance) {
    // The database manager is set before local storage; each setter only assigns a field.
    injectDatabaseManager(instance, databaseManagerProvider.get());
    injectLocalStorage(instance, localStorageProvider.get());
  }

  public static void injectDatabaseManager(DrawerActivity instance,
      IDatabaseManager databaseManager) {
    instance.databaseManager = databaseManager;
  }

  public static void injectLocalStorage(DrawerActivity instance, IStorageManager localStorage) {
    instance.localStorage = localStorage;
  }
}
