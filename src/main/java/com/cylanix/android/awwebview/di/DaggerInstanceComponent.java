/*
 * Assembles the per-web-view object graph: initialize wires each dependency as a Provider, most of
 * them wrapped in DoubleCheck so they are created once per component, and inject pushes the
 * top-level ones into an AWWebView. The inputs come from three sources: InstanceModule supplies
 * most objects, BridgeModule supplies the JavaScript bridges, and LibraryComponent supplies secure
 * storage, encryption, logging and the device wrapper. initialize builds no objects itself; the
 * first get on a provider builds that object and its dependencies on demand. Instances come only
 * through Builder, which requires InstanceModule and LibraryComponent and defaults BridgeModule.
 */
package com.cylanix.android.awwebview.di;

import android.content.Context;

import androidx.biometric.BiometricManager;

import com.cylanix.android.awencryption.IEncryptionManager;
import com.cylanix.android.awwebview.AWWebView;
import com.cylanix.android.awwebview.AWWebViewChromeClient;
import com.cylanix.android.awwebview.AWWebViewClient;
import com.cylanix.android.awwebview.AWWebView_MembersInjector;
import com.cylanix.android.awwebview.IAWWebView;
import com.cylanix.android.awwebview.IAWWebViewUseCase;
import com.cylanix.android.awwebview.IConfigProvider;
import com.cylanix.android.awwebview.IIWAUseCase;
import com.cylanix.android.awwebview.ITMXUseCase;
import com.cylanix.android.awwebview.biometrics.IAWBiometricManager;
import com.cylanix.android.awwebview.biometrics.IBiometricUseCase;
import com.cylanix.android.awwebview.bridges.AWFromJavascriptBridge;
import com.cylanix.android.awwebview.bridges.BiometricFromJavascriptBridge;
import com.cylanix.android.awwebview.bridges.IBiometricToJavascriptBridge;
import com.cylanix.android.awwebview.download.IFileDownloadUseCase;
import com.cylanix.android.awwebview.filePicker.IFilePickerUseCase;
import com.cylanix.android.awwebview.idscan.IAWOnfidoUseCase;
import com.cylanix.android.awwebview.login.ILoginFlowCompleteLock;
import com.cylanix.android.awwebview.login.ILoginFlowUseCase;
import com.cylanix.android.awwebview.policies.MultiWebViewPolicy;
import com.cylanix.android.awwebview.securestorage.IAWSecureStorage;
import com.cylanix.android.awwebview.tools.IDeviceWrapper;
import com.cylanix.android.awwebview.tools.IExternalUrlPresenter;
import com.cylanix.android.awwebview.tools.ILogWrapper;
import com.cylanix.android.awwebview.tools.IRandomNumberFactory;
import com.cylanix.android.awwebview.tools.IUserAgentFactory;
import com.cylanix.android.awwebview.tools.IWebResourceResponseProvider;
import com.cylanix.android.awwebview.urlscheme.IUrlSchemeHandler;
import com.cylanix.android.awwebview.urlscheme.IUrlSchemeModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import java.lang.ref.WeakReference;
import java.util.Set;

import javax.inject.Provider;

/**
 * Each instance owns its own memoized providers, so two components built from the same modules
 * give two independent graphs, for example two separate IWA use cases.
 */
public final class DaggerInstanceComponent implements InstanceComponent {
  /**
   * Most instance-level objects below depend on the weak web-view reference, which is why it is
   * the first provider assigned.
   */
  private Provider<WeakReference<IAWWebView>> providesWebViewProvider;

  private Provider<IAWSecureStorage> provideSecureStorageProvider;

  private Provider<IConfigProvider> providesConfigProvider;

  private Provider<Context> providesContextProvider;

  private Provider<IRandomNumberFactory> providesRandomNumberFactoryProvider;

  private Provider<IUserAgentFactory> providesUserAgentFactoryProvider;

  private Provider<IIWAUseCase> providesIWAUseCaseProvider;

  private Provider<IUrlSchemeModule> providesAnalyticsUrlSchemeModuleProvider;

  /**
   * Multibound set of URL-scheme modules; it holds only the analytics module and is shared by the
   * web view use case and the URL scheme handler.
   */
  private Provider<Set<IUrlSchemeModule>> setOfIUrlSchemeModuleProvider;

  private Provider<IAWWebViewUseCase> providesAWWebViewUseCaseProvider;

  private Provider<IDeviceWrapper> provideDeviceWrapperProvider;

  private Provider<IFilePickerUseCase> providesFilePickerUseCaseProvider;

  private Provider<IExternalUrlPresenter> providesExternalUrlPresenterProvider;

  private Provider<IFileDownloadUseCase> providesFileDownloadUseCaseProvider;

  private Provider<ILogWrapper> provideLogWrapperProvider;

  private Provider<BiometricManager> providesBiometricManagerProvider;

  private Provider<IEncryptionManager> provideEncryptionManagerProvider;

  private Provider<IAWBiometricManager> providesAWBiometricManagerProvider;

  private Provider<IBiometricToJavascriptBridge> providesBiometricToJavascriptBridgeProvider;

  private Provider<ILoginFlowCompleteLock> providesLoginFlowCompleteLockProvider;

  private Provider<IBiometricUseCase> providesBiometricUseCaseProvider;

  private Provider<BiometricFromJavascriptBridge> providesBiometricFromJSBridgeProvider;

  private Provider<ITMXUseCase> providesTmxUseCaseProvider;

  private Provider<IAWOnfidoUseCase> providesOnfidoUseCaseProvider;

  private Provider<ILoginFlowUseCase> providesLoginFlowUseCaseProvider;

  private Provider<AWFromJavascriptBridge> providesAWJSBridgeProvider;

  private Provider<IWebResourceResponseProvider> providesWebResourceResponseProvider;

  private Provider<IUrlSchemeHandler> providesUrlSchemeHandlerProvider;

  private Provider<MultiWebViewPolicy> providesMultiWebViewPolicyProvider;

  private Provider<AWWebViewClient> providesWebViewClientProvider;

  private Provider<AWWebViewChromeClient> providesWebViewChromeClientProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked the required
   * inputs.
   */
  private DaggerInstanceComponent(InstanceModule instanceModuleParam,
      BridgeModule bridgeModuleParam, LibraryComponent libraryComponentParam) {
    initialize(instanceModuleParam, bridgeModuleParam, libraryComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order of assignment matters: each create call captures the provider fields passed to it at
   * that moment. A field must therefore be assigned before any later line uses it, or the factory
   * would hold null and fail when first resolved.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final InstanceModule instanceModuleParam,
      final BridgeModule bridgeModuleParam, final LibraryComponent libraryComponentParam) {
    // DoubleCheck memoizes: the first get calls the underlying factory, and later gets from any
    // thread return that same object.
    this.providesWebViewProvider = DoubleCheck.provider(InstanceModule_ProvidesWebViewFactory.create(instanceModuleParam));
    this.providesConfigProvider = DoubleCheck.provider(InstanceModule_ProvidesConfigProviderFactory.create(instanceModuleParam));
    this.providesContextProvider = DoubleCheck.provider(InstanceModule_ProvidesContextFactory.create(instanceModuleParam));
    this.providesRandomNumberFactoryProvider = DoubleCheck.provider(InstanceModule_ProvidesRandomNumberFactoryFactory.create(instanceModuleParam));
    // The user agent factory depends on context, config and the random number factory, and all
    // three are assigned just above.
    this.providesUserAgentFactoryProvider = DoubleCheck.provider(InstanceModule_ProvidesUserAgentFactoryFactory.create(instanceModuleParam, providesContextProvider, providesConfigProvider, providesRandomNumberFactoryProvider));
    this.providesIWAUseCaseProvider = DoubleCheck.provider(InstanceModule_ProvidesIWAUseCaseFactory.create(instanceModuleParam, providesWebViewProvider));
    this.providesAnalyticsUrlSchemeModuleProvider = DoubleCheck.provider(InstanceModule_ProvidesAnalyticsUrlSchemeModuleFactory.create(instanceModuleParam, providesIWAUseCaseProvider));
    // builder(1, 0) sizes the set for one individual provider and no collection providers. The set
    // is not wrapped in DoubleCheck, so each get builds a new Set, while the analytics module
    // inside it stays the single memoized instance.
    this.setOfIUrlSchemeModuleProvider = SetFactory.<IUrlSchemeModule>builder(1, 0).addProvider(providesAnalyticsUrlSchemeModuleProvider).build();
    this.providesAWWebViewUseCaseProvider = DoubleCheck.provider(InstanceModule_ProvidesAWWebViewUseCaseFactory.create(instanceModuleParam, providesWebViewProvider, providesConfigProvider, providesUserAgentFactoryProvider, setOfIUrlSchemeModuleProvider));
    // Providers backed by LibraryComponent are plain adapters without DoubleCheck, so each get
    // calls into LibraryComponent again and any sharing is decided there.
    this.provideDeviceWrapperProvider = new DeviceWrapperProvider(libraryComponentParam);
    this.providesFilePickerUseCaseProvider = DoubleCheck.provider(InstanceModule_ProvidesFilePickerUseCaseFactory.create(instanceModuleParam, providesContextProvider, providesWebViewProvider, provideDeviceWrapperProvider));
    this.providesExternalUrlPresenterProvider = DoubleCheck.provider(InstanceModule_ProvidesExternalUrlPresenterFactory.create(instanceModuleParam, providesContextProvider));
    this.providesFileDownloadUseCaseProvider = DoubleCheck.provider(InstanceModule_ProvidesFileDownloadUseCaseFactory.create(instanceModuleParam, providesExternalUrlPresenterProvider));
    this.provideLogWrapperProvider = new LogWrapperProvider(libraryComponentParam);
    this.providesBiometricManagerProvider = DoubleCheck.provider(InstanceModule_ProvidesBiometricManagerFactory.create(instanceModuleParam, providesContextProvider));
    this.provideEncryptionManagerProvider = new EncryptionManagerProvider(libraryComponentParam);
    // Both the encryption manager and secure storage must exist before the biometric manager
    // factory on the next line captures them.
    this.provideSecureStorageProvider = new SecureStorageProvider(libraryComponentParam);
    // The biometric manager draws on six providers: resolving it needs the androidx
    // BiometricManager, itself made from the context, plus encryption and secure storage from
    // LibraryComponent.
    this.providesAWBiometricManagerProvider = DoubleCheck.provider(InstanceModule_ProvidesAWBiometricManagerFactory.create(instanceModuleParam, providesBiometricManagerProvider, providesConfigProvider, providesContextProvider, provideEncryptionManagerProvider, provideSecureStorageProvider, providesWebViewProvider));
    this.providesBiometricToJavascriptBridgeProvider = DoubleCheck.provider(BridgeModule_ProvidesBiometricToJavascriptBridgeFactory.create(bridgeModuleParam, providesWebViewProvider));
    this.providesLoginFlowCompleteLockProvider = DoubleCheck.provider(InstanceModule_ProvidesLoginFlowCompleteLockFactory.create(instanceModuleParam, providesWebViewProvider));
    // Resolving this provider the first time needs the AW biometric manager, the to-JavaScript
    // bridge and the login flow lock, each built once. It also needs secure storage and the device
    // wrapper, which are fetched from LibraryComponent.
    this.providesBiometricUseCaseProvider = DoubleCheck.provider(InstanceModule_ProvidesBiometricUseCaseFactory.create(instanceModuleParam, providesAWBiometricManagerProvider, providesBiometricToJavascriptBridgeProvider, provideSecureStorageProvider, provideDeviceWrapperProvider, providesLoginFlowCompleteLockProvider));
    this.providesBiometricFromJSBridgeProvider = DoubleCheck.provider(BridgeModule_ProvidesBiometricFromJSBridgeFactory.create(bridgeModuleParam, provideLogWrapperProvider, providesBiometricUseCaseProvider, providesConfigProvider));
    this.providesTmxUseCaseProvider = DoubleCheck.provider(InstanceModule_ProvidesTmxUseCaseFactory.create(instanceModuleParam, providesWebViewProvider, providesContextProvider, providesConfigProvider));
    this.providesOnfidoUseCaseProvider = DoubleCheck.provider(InstanceModule_ProvidesOnfidoUseCaseFactory.create(instanceModuleParam, providesContextProvider, providesWebViewProvider, providesConfigProvider));
    // The login flow lock is memoized, so the biometric use case above and this login flow use
    // case receive the same instance.
    this.providesLoginFlowUseCaseProvider = DoubleCheck.provider(InstanceModule_ProvidesLoginFlowUseCaseFactory.create(instanceModuleParam, providesLoginFlowCompleteLockProvider, providesConfigProvider));
    // The IWA use case passed here is the same memoized one used by the analytics URL scheme
    // module and injected into the web view.
    this.providesAWJSBridgeProvider = DoubleCheck.provider(BridgeModule_ProvidesAWJSBridgeFactory.create(bridgeModuleParam, providesTmxUseCaseProvider, providesOnfidoUseCaseProvider, providesIWAUseCaseProvider, providesLoginFlowUseCaseProvider));
    this.providesWebResourceResponseProvider = DoubleCheck.provider(InstanceModule_ProvidesWebResourceResponseProviderFactory.create(instanceModuleParam));
    this.providesUrlSchemeHandlerProvider = DoubleCheck.provider(InstanceModule_ProvidesUrlSchemeHandlerFactory.create(instanceModuleParam, setOfIUrlSchemeModuleProvider));
    // The multi-web-view policy gathers nine dependencies and is memoized, so the web view client
    // and chrome client below share one policy object.
    this.providesMultiWebViewPolicyProvider = DoubleCheck.provider(InstanceModule_ProvidesMultiWebViewPolicyFactory.create(instanceModuleParam, providesWebViewProvider, providesAWWebViewUseCaseProvider, providesFilePickerUseCaseProvider, providesLoginFlowUseCaseProvider, providesExternalUrlPresenterProvider, providesConfigProvider, providesWebResourceResponseProvider, providesUrlSchemeHandlerProvider));
    this.providesWebViewClientProvider = DoubleCheck.provider(InstanceModule_ProvidesWebViewClientFactory.create(instanceModuleParam, providesMultiWebViewPolicyProvider));
    this.providesWebViewChromeClientProvider = DoubleCheck.provider(InstanceModule_ProvidesWebViewChromeClientFactory.create(instanceModuleParam, providesMultiWebViewPolicyProvider));
  }

  @Override
  public void inject(AWWebView awWebView) {
    injectAWWebView(awWebView);
  }

  /**
   * Each get either returns the memoized instance or builds it with its dependencies on first use,
   * so the first inject call does most of the graph construction. Injecting again through the same
   * component reuses those objects. Fields are set on an existing AWWebView, not through its
   * constructor.
   */
  private AWWebView injectAWWebView(AWWebView instance) {
    AWWebView_MembersInjector.injectAwWebViewUseCase(instance, providesAWWebViewUseCaseProvider.get());
    AWWebView_MembersInjector.injectIwaUseCase(instance, providesIWAUseCaseProvider.get());
    AWWebView_MembersInjector.injectFilePickerUseCase(instance, providesFilePickerUseCaseProvider.get());
    AWWebView_MembersInjector.injectFileDownloadUseCase(instance, providesFileDownloadUseCaseProvider.get());
    AWWebView_MembersInjector.injectBiometricFromJavascriptBridge(instance, providesBiometricFromJSBridgeProvider.get());
    AWWebView_MembersInjector.injectAwFromJavascriptBridge(instance, providesAWJSBridgeProvider.get());
    AWWebView_MembersInjector.injectWebViewClient(instance, providesWebViewClientProvider.get());
    AWWebView_MembersInjector.injectWebViewChromeClient(instance, providesWebViewChromeClientProvider.get());
    // The config provider was already resolved while building earlier dependencies such as the web
    // view use case, so this returns that same object.
    AWWebView_MembersInjector.injectConfigProvider(instance, providesConfigProvider.get());
    return instance;
  }

  /**
   * Adapts a LibraryComponent method to Provider so it can be passed to factories; the null check
   * rejects missing secure storage at the point of use.
   */
  private static class SecureStorageProvider implements Provider<IAWSecureStorage> {
    private final LibraryComponent libraryComponent;

    SecureStorageProvider(LibraryComponent libraryComponent) {
      this.libraryComponent = libraryComponent;
    }

    @Override
    public IAWSecureStorage get() {
      return Preconditions.checkNotNull(libraryComponent.provideSecureStorage(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only by the AW biometric manager factory.
   */
  private static class EncryptionManagerProvider implements Provider<IEncryptionManager> {
    private final LibraryComponent libraryComponent;

    EncryptionManagerProvider(LibraryComponent libraryComponent) {
      this.libraryComponent = libraryComponent;
    }

    @Override
    public IEncryptionManager get() {
      return Preconditions.checkNotNull(libraryComponent.provideEncryptionManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Among the wiring above, only the biometric from-JavaScript bridge factory uses this.
   */
  private static class LogWrapperProvider implements Provider<ILogWrapper> {
    private final LibraryComponent libraryComponent;

    LogWrapperProvider(LibraryComponent libraryComponent) {
      this.libraryComponent = libraryComponent;
    }

    @Override
    public ILogWrapper get() {
      return Preconditions.checkNotNull(libraryComponent.provideLogWrapper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used by both the file picker and the biometric use case factories.
   */
  private static class DeviceWrapperProvider implements Provider<IDeviceWrapper> {
    private final LibraryComponent libraryComponent;

    DeviceWrapperProvider(LibraryComponent libraryComponent) {
      this.libraryComponent = libraryComponent;
    }

    @Override
    public IDeviceWrapper get() {
      return Preconditions.checkNotNull(libraryComponent.provideDeviceWrapper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the three inputs before build; each setter fails fast with a NullPointerException on
   * null, so build can only see a missing input if its setter was never called.
   */
  public static final class Builder {
    private InstanceModule instanceModule;

    private BridgeModule bridgeModule;

    private LibraryComponent libraryComponent;

    private Builder() {
    }

    public Builder instanceModule(InstanceModule instanceModule) {
      this.instanceModule = Preconditions.checkNotNull(instanceModule);
      return this;
    }

    public Builder bridgeModule(BridgeModule bridgeModule) {
      this.bridgeModule = Preconditions.checkNotNull(bridgeModule);
      return this;
    }

    public Builder libraryComponent(LibraryComponent libraryComponent) {
      this.libraryComponent = Preconditions.checkNotNull(libraryComponent);
      return this;
    }

    /**
     * InstanceModule and LibraryComponent are required, and a missing one throws
     * IllegalStateException; BridgeModule is optional, so a caller that never sets it gets a new
     * default BridgeModule.
     */
    public InstanceComponent build() {
      Preconditions.checkBuilderRequirement(instanceModule, InstanceModule.class);
      if (bridgeModule == null) {
        this.bridgeModule = new BridgeModule();
      }
      Preconditions.checkBuilderRequirement(libraryComponent, LibraryComponent.class);
      return new DaggerInstanceComponent(instanceModule, bridgeModule, libraryComponent);
    }
  }
}
