/*
 * Fills a UrlWebView's viewModel field with a UrlWebViewViewModel obtained from the Provider given
 * to create or to the constructor.
 */
package com.cylanix.android.awflows.ui.url;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UrlWebView_MembersInjector implements MembersInjector<UrlWebView> {
  private final Provider<UrlWebViewViewModel> viewModelProvider;

  public UrlWebView_MembersInjector(Provider<UrlWebViewViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<UrlWebView> create(
      Provider<UrlWebViewViewModel> viewModelProvider) {
    return new UrlWebView_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(UrlWebView instance) {
    // The field stays unset until this runs, so the view model must not be needed before
    // injection.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(UrlWebView instance, UrlWebViewViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
