/*
 * Fills the nine dependency fields of an existing AWWebView through Dagger's MembersInjector
 * contract, drawing each value from a Provider held since construction. Callers get an injector
 * from create, then call injectMembers once per AWWebView instance. That method asks each provider
 * for a value and passes it to the matching static setter. The static setters write the field
 * directly, and each can be called alone to set one dependency without touching the rest. The
 * providers are kept, so every injectMembers call asks them again, and whether that yields a fresh
 * object or a shared one is up to each provider.
 */
package com.cylanix.android.awwebview;

import com.cylanix.android.awwebview.bridges.AWFromJavascriptBridge;
import com.cylanix.android.awwebview.bridges.BiometricFromJavascriptBridge;
import com.cylanix.android.awwebview.download.IFileDownloadUseCase;
import com.cylanix.android.awwebview.filePicker.IFilePickerUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state besides the providers, so one injector can serve any number of AWWebView
 * instances.
 */
public final class AWWebView_MembersInjector implements MembersInjector<AWWebView> {
  /**
   * Each Provider is queried only inside injectMembers, never at construction, so creating the
   * injector builds no dependency.
   */
  private final Provider<IAWWebViewUseCase> awWebViewUseCaseProvider;

  private final Provider<IIWAUseCase> iwaUseCaseProvider;

  private final Provider<IFilePickerUseCase> filePickerUseCaseProvider;

  private final Provider<IFileDownloadUseCase> fileDownloadUseCaseProvider;

  private final Provider<BiometricFromJavascriptBridge> biometricFromJavascriptBridgeProvider;

  private final Provider<AWFromJavascriptBridge> awFromJavascriptBridgeProvider;

  private final Provider<AWWebViewClient> webViewClientProvider;

  private final Provider<AWWebViewChromeClient> webViewChromeClientProvider;

  private final Provider<IConfigProvider> configProvider;

  /**
   * Stores the providers without checking them; a null provider only surfaces as a
   * NullPointerException when injectMembers calls get on it.
   */
  public AWWebView_MembersInjector(Provider<IAWWebViewUseCase> awWebViewUseCaseProvider,
      Provider<IIWAUseCase> iwaUseCaseProvider,
      Provider<IFilePickerUseCase> filePickerUseCaseProvider,
      Provider<IFileDownloadUseCase> fileDownloadUseCaseProvider,
      Provider<BiometricFromJavascriptBridge> biometricFromJavascriptBridgeProvider,
      Provider<AWFromJavascriptBridge> awFromJavascriptBridgeProvider,
      Provider<AWWebViewClient> webViewClientProvider,
      Provider<AWWebViewChromeClient> webViewChromeClientProvider,
      Provider<IConfigProvider> configProvider) {
    this.awWebViewUseCaseProvider = awWebViewUseCaseProvider;
    this.iwaUseCaseProvider = iwaUseCaseProvider;
    this.filePickerUseCaseProvider = filePickerUseCaseProvider;
    this.fileDownloadUseCaseProvider = fileDownloadUseCaseProvider;
    this.biometricFromJavascriptBridgeProvider = biometricFromJavascriptBridgeProvider;
    this.awFromJavascriptBridgeProvider = awFromJavascriptBridgeProvider;
    this.webViewClientProvider = webViewClientProvider;
    this.webViewChromeClientProvider = webViewChromeClientProvider;
    this.configProvider = configProvider;
  }

  /**
   * Static factory that forwards to the constructor and returns the result as the MembersInjector
   * interface type.
   */
  public static MembersInjector<AWWebView> create(
      Provider<IAWWebViewUseCase> awWebViewUseCaseProvider,
      Provider<IIWAUseCase> iwaUseCaseProvider,
      Provider<IFilePickerUseCase> filePickerUseCaseProvider,
      Provider<IFileDownloadUseCase> fileDownloadUseCaseProvider,
      Provider<BiometricFromJavascriptBridge> biometricFromJavascriptBridgeProvider,
      Provider<AWFromJavascriptBridge> awFromJavascriptBridgeProvider,
      Provider<AWWebViewClient> webViewClientProvider,
      Provider<AWWebViewChromeClient> webViewChromeClientProvider,
      Provider<IConfigProvider> configProvider) {
    return new AWWebView_MembersInjector(awWebViewUseCaseProvider, iwaUseCaseProvider, filePickerUseCaseProvider, fileDownloadUseCaseProvider, biometricFromJavascriptBridgeProvider, awFromJavascriptBridgeProvider, webViewClientProvider, webViewChromeClientProvider, configProvider);
  }

  @Override
  public void injectMembers(AWWebView instance) {
    // Each get happens right before its setter, in this fixed order, so if a provider throws,
    // fields set earlier stay set and later ones stay untouched, leaving the view partly injected.
    injectAwWebViewUseCase(instance, awWebViewUseCaseProvider.get());
    injectIwaUseCase(instance, iwaUseCaseProvider.get());
    injectFilePickerUseCase(instance, filePickerUseCaseProvider.get());
    injectFileDownloadUseCase(instance, fileDownloadUseCaseProvider.get());
    injectBiometricFromJavascriptBridge(instance, biometricFromJavascriptBridgeProvider.get());
    injectAwFromJavascriptBridge(instance, awFromJavascriptBridgeProvider.get());
    injectWebViewClient(instance, webViewClientProvider.get());
    injectWebViewChromeClient(instance, webViewChromeClientProvider.get());
    injectConfigProvider(instance, configProvider.get());
  }

  /**
   * Writes the field directly, so AWWebView must keep these fields non-private and in this
   * package; the value is stored as given, null included.
   */
  public static void injectAwWebViewUseCase(AWWebView instance,
      IAWWebViewUseCase awWebViewUseCase) {
    instance.awWebViewUseCase = awWebViewUseCase;
  }

  public static void injectIwaUseCase(AWWebView instance, IIWAUseCase iwaUseCase) {
    instance.iwaUseCase = iwaUseCase;
  }

  public static void injectFilePickerUseCase(AWWebView instance,
      IFilePickerUseCase filePickerUseCase) {
    instance.filePickerUseCase = filePickerUseCase;
  }

  public static void injectFileDownloadUseCase(AWWebView instance,
      IFileDownloadUseCase fileDownloadUseCase) {
    instance.fileDownloadUseCase = fileDownloadUseCase;
  }

  public static void injectBiometricFromJavascriptBridge(AWWebView instance,
      BiometricFromJavascriptBridge biometricFromJavascriptBridge) {
    instance.biometricFromJavascriptBridge = biometricFromJavascriptBridge;
  }

  public static void injectAwFromJavascriptBridge(AWWebView instance,
      AWFromJavascriptBridge awFromJavascriptBridge) {
    instance.awFromJavascriptBridge = awFromJavascriptBridge;
  }

  public static void injectWebViewClient(AWWebView instance, AWWebViewClient webViewClient) {
    instance.webViewClient = webViewClient;
  }

  public static void injectWebViewChromeClient(AWWebView instance,
      AWWebViewChromeClient webViewChromeClient) {
    instance.webViewChromeClient = webViewChromeClient;
  }

  /**
   * Unlike the other provider fields, the one for this value is named configProvider, so
   * configProvider.get() in injectMembers returns the IConfigProvider itself that lands here.
   */
  public static void injectConfigProvider(AWWebView instance, IConfigProvider configProvider) {
    instance.configProvider = configProvider;
  }
}
