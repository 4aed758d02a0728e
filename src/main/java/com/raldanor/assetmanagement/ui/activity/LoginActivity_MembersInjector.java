/*
 * Sets a LoginActivity's local storage. injectMembers takes one value from the provider held since
 * construction and passes it to a static setter. The setter assigns the field directly, so that
 * field must be visible in this package.
 */
package com.raldanor.assetmanagement.ui.activity;

import com.raldanor.assetmanagement.service.IStorageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<IStorageManager> localStorageProvider;

  public LoginActivity_MembersInjector(Provider<IStorageManager> localStorageProvider) {
    this.localStorageProvider = localStorageProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<IStorageManager> localStorageProvider) {
    return new LoginActivity_MembersInjector(localStorageProvider);
  }

  /**
   * The provider is asked once per call.
   */
  @Override
  public void injectMembers(LoginActivity instance) {
    injectLocalStorage(instance, localStorageProvider.get());
  }

  public static void injectLocalStorage(LoginActivity instance, IStorageManager localStorage) {
    instance.localStorage = localStorage;
  }
}
