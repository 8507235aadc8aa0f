/*
 * Puts a LoginActivityViewModel into a VerificationActivity's viewModel field, the same view model
 * type that the accept-terms, login and MFA set-up activities receive; the Provider passed in is
 * asked for one value per injectMembers call.
 */
package com.cylanix.android.awflows.ui.verification;

import com.cylanix.android.awflows.ui.login.LoginActivityViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerificationActivity_MembersInjector implements MembersInjector<VerificationActivity> {
  private final Provider<LoginActivityViewModel> viewModelProvider;

  public VerificationActivity_MembersInjector(Provider<LoginActivityViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<VerificationActivity> create(
      Provider<LoginActivityViewModel> viewModelProvider) {
    return new VerificationActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(VerificationActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(VerificationActivity instance,
      LoginActivityViewModel viewModel) {
    // A direct field write from another class, so the field cannot be private.
    instance.viewModel = viewModel;
  }
}
