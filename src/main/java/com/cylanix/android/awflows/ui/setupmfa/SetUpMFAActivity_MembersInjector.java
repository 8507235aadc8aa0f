/*
 * Injects a LoginActivityViewModel, the same type the login and verification activities receive,
 * into a SetUpMFAActivity by fetching it from a Provider and assigning the activity's viewModel
 * field.
 */
package com.cylanix.android.awflows.ui.setupmfa;

import com.cylanix.android.awflows.ui.login.LoginActivityViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetUpMFAActivity_MembersInjector implements MembersInjector<SetUpMFAActivity> {
  private final Provider<LoginActivityViewModel> viewModelProvider;

  public SetUpMFAActivity_MembersInjector(Provider<LoginActivityViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SetUpMFAActivity> create(
      Provider<LoginActivityViewModel> viewModelProvider) {
    return new SetUpMFAActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SetUpMFAActivity instance) {
    // The Provider is read at injection time, not at construction, so it may yield a different
    // object on each call.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(SetUpMFAActivity instance, LoginActivityViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
