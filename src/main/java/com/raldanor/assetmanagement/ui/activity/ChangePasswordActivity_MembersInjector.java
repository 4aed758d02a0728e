/*
 * Sets a ChangePasswordActivity's local storage from the single provider given at construction.
 * injectMembers calls get() once and hands the result to the static setter. That setter assigns
 * the field directly and can also be used alone.
 */
package com.raldanor.assetmanagement.ui.activity;

import com.raldanor.assetmanagement.service.IStorageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePasswordActivity_MembersInjector implements MembersInjector<ChangePasswordActivity> {
  private final Provider<IStorageManager> localStorageProvider;

  public ChangePasswordActivity_MembersInjector(Provider<IStorageManager> localStorageProvider) {
    this.localStorageProvider = localStorageProvider;
  }

  public static MembersInjector<ChangePasswordActivity> create(
      Provider<IStorageManager> localStorageProvider) {
    return new ChangePasswordActivity_MembersInjector(localStorageProvider);
  }

  @Override
  public void injectMembers(ChangePasswordActivity instance) {
    injectLocalStorage(instance, localStorageProvider.get());
  }

  /**
   * Requires localStorage to be visible within this package.
   */
  public static void injectLocalStorage(ChangePasswordActivity instance,
      IStorageManager localStorage) {
    instance.localStorage = localStorage;
  }
}
