/*
 * Writes a LoginActivityViewModel taken from a Provider into a LoginActivity's viewModel field;
 * injectMembers fetches the value and injectViewModel does the assignment.
 */
package com.cylanix.android.awflows.ui.login;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginActivityViewModel> viewModelProvider;

  public LoginActivity_MembersInjector(Provider<LoginActivityViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<LoginActivityViewModel> viewModelProvider) {
    return new LoginActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Takes a fresh get() each time, so an activity injected twice ends with whatever the second
    // call returned.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(LoginActivity instance, LoginActivityViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
