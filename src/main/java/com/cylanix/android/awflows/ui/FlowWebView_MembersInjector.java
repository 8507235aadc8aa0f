/*
 * Sets the viewModel field of a FlowWebView from a Provider, keeping the view model's type T tied
 * to the view's own type parameter.
 */
package com.cylanix.android.awflows.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class FlowWebView_MembersInjector<T extends FlowWebViewViewModel> implements MembersInjector<FlowWebView<T>> {
  private final Provider<T> viewModelProvider;

  public FlowWebView_MembersInjector(Provider<T> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static <T extends FlowWebViewViewModel> MembersInjector<FlowWebView<T>> create(Provider<T> viewModelProvider) {
    return new FlowWebView_MembersInjector<T>(viewModelProvider);
  }

  @Override
  public void injectMembers(FlowWebView<T> instance) {
    // Calls get() on every injection, so whether views share one view model depends on the
    // Provider's scope.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static <T extends FlowWebViewViewModel> void injectViewModel(FlowWebView<T> instance,
      T viewModel) {
    instance.viewModel = viewModel;
  }
}
