/*
 * Supplies a LoginWebView with its LoginWebViewViewModel: create wraps the Provider, injectMembers
 * asks it for a value, and injectViewModel stores that value in the view.
 */
package com.cylanix.android.awflows.ui.login;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginWebView_MembersInjector implements MembersInjector<LoginWebView> {
  private final Provider<LoginWebViewViewModel> viewModelProvider;

  public LoginWebView_MembersInjector(Provider<LoginWebViewViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<LoginWebView> create(
      Provider<LoginWebViewViewModel> viewModelProvider) {
    return new LoginWebView_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(LoginWebView instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Overwrites any earlier viewModel without checks; a null argument is stored as null.
   */
  public static void injectViewModel(LoginWebView instance, LoginWebViewViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
