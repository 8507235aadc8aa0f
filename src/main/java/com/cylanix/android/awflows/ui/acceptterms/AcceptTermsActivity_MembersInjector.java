/*
 * Gives an AcceptTermsActivity a LoginActivityViewModel, the same view model type the login
 * activity uses, by asking the Provider once per injectMembers call and writing the result into
 * the activity's viewModel field.
 */
package com.cylanix.android.awflows.ui.acceptterms;

import com.cylanix.android.awflows.ui.login.LoginActivityViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AcceptTermsActivity_MembersInjector implements MembersInjector<AcceptTermsActivity> {
  private final Provider<LoginActivityViewModel> viewModelProvider;

  public AcceptTermsActivity_MembersInjector(Provider<LoginActivityViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<AcceptTermsActivity> create(
      Provider<LoginActivityViewModel> viewModelProvider) {
    return new AcceptTermsActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(AcceptTermsActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Static, so a caller that already holds a view model can set it without any Provider.
   */
  public static void injectViewModel(AcceptTermsActivity instance, LoginActivityViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
