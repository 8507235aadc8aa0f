/*
 * Builds the library's object graph with Dagger on two levels. The root component holds one cached
 * instance each of the session store, config store, callback store, session use case, and the IO
 * and main coroutine scopes. A view subcomponent, built per Context, caches the view models plus
 * the URL handler and web view callback they need. Callers get the root from builder() or
 * create(), call inject(AWFlows), then call viewSubcomponent().withContext(...).build() before
 * injecting activities and web views. Subcomponents read the root's provider fields directly, so
 * every subcomponent from one root shares the library-level objects but keeps its own view-level
 * ones.
 */
package com.cylanix.android.awflows.di;

import android.content.Context;

import com.cylanix.android.awflows.AWFlows;
import com.cylanix.android.awflows.AWFlows_MembersInjector;
import com.cylanix.android.awflows.session.ISessionUseCase;
import com.cylanix.android.awflows.store.ICallbackStore;
import com.cylanix.android.awflows.store.IConfigStore;
import com.cylanix.android.awflows.store.ISessionStore;
import com.cylanix.android.awflows.ui.FlowWebView_MembersInjector;
import com.cylanix.android.awflows.ui.acceptterms.AcceptTermsActivity;
import com.cylanix.android.awflows.ui.acceptterms.AcceptTermsActivity_MembersInjector;
import com.cylanix.android.awflows.ui.acceptterms.AcceptTermsWebView;
import com.cylanix.android.awflows.ui.acceptterms.AcceptTermsWebViewViewModel;
import com.cylanix.android.awflows.ui.deposit.DepositWebView;
import com.cylanix.android.awflows.ui.deposit.DepositWebViewViewModel;
import com.cylanix.android.awflows.ui.home.AccountHomeWebView;
import com.cylanix.android.awflows.ui.home.AccountHomeWebViewViewModel;
import com.cylanix.android.awflows.ui.login.LoginActivity;
import com.cylanix.android.awflows.ui.login.LoginActivityViewModel;
import com.cylanix.android.awflows.ui.login.LoginActivity_MembersInjector;
import com.cylanix.android.awflows.ui.login.LoginWebView;
import com.cylanix.android.awflows.ui.login.LoginWebViewViewModel;
import com.cylanix.android.awflows.ui.login.LoginWebView_MembersInjector;
import com.cylanix.android.awflows.ui.responsibleplay.ResponsiblePlayWebView;
import com.cylanix.android.awflows.ui.responsibleplay.ResponsiblePlayWebViewViewModel;
import com.cylanix.android.awflows.ui.setupmfa.SetUpMFAActivity;
import com.cylanix.android.awflows.ui.setupmfa.SetUpMFAActivity_MembersInjector;
import com.cylanix.android.awflows.ui.setupmfa.SetUpMFAWebView;
import com.cylanix.android.awflows.ui.setupmfa.SetUpMFAWebViewViewModel;
import com.cylanix.android.awflows.ui.taxinfo.TaxInfoWebView;
import com.cylanix.android.awflows.ui.taxinfo.TaxInfoWebViewViewModel;
import com.cylanix.android.awflows.ui.transactions.TransactionsWebView;
import com.cylanix.android.awflows.ui.transactions.TransactionsWebViewViewModel;
import com.cylanix.android.awflows.ui.url.UrlWebView;
import com.cylanix.android.awflows.ui.url.UrlWebViewViewModel;
import com.cylanix.android.awflows.ui.url.UrlWebView_MembersInjector;
import com.cylanix.android.awflows.ui.verification.VerificationActivity;
import com.cylanix.android.awflows.ui.verification.VerificationActivity_MembersInjector;
import com.cylanix.android.awflows.ui.verification.VerificationWebView;
import com.cylanix.android.awflows.ui.verification.VerificationWebViewViewModel;
import com.cylanix.android.awflows.ui.withdrawal.WithdrawalWebView;
import com.cylanix.android.awflows.ui.withdrawal.WithdrawalWebViewViewModel;
import com.cylanix.android.awflows.webview.IUrlHandler;
import com.cylanix.android.awwebview.IAWWebViewCallback;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked"
})
public final class DaggerLibraryComponent implements LibraryComponent {
  // Handed to each view subcomponent builder so the subcomponent can reach this component's
  // provider fields; it is the same object as this.
  private final DaggerLibraryComponent libraryComponent = this;

  // Each provider field is set once in initialize and wrapped by DoubleCheck. The first get()
  // creates the object through LibraryModule, and every later call, from any thread, returns that
  // same instance for the life of this component.
  private Provider<ICallbackStore> provideCallbackStoreProvider;

  private Provider<IConfigStore> provideConfigStoreProvider;

  private Provider<CoroutineScope> provideIOCoroutineScopeProvider;

  private Provider<CoroutineScope> provideMainCoroutineScopeProvider;

  // Built from the session store, config store and IO scope providers, so the first get() on it
  // also creates those three if they do not exist yet.
  private Provider<ISessionUseCase> provideSessionUseCaseProvider;

  private Provider<ISessionStore> providesSessionStoreProvider;

  // Private so that instances come only from Builder, whose build() always supplies a non-null
  // module.
  private DaggerLibraryComponent(LibraryModule libraryModuleParam) {

    initialize(libraryModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  // Same as builder().build() with no module set, so a default LibraryModule is created.
  public static LibraryComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final LibraryModule libraryModuleParam) {
    // Order matters here: a factory captures the provider references it is given when it is
    // created. The three providers passed to the session use case factory must therefore be
    // assigned before it; otherwise it would hold null fields and fail on get().
    this.providesSessionStoreProvider = DoubleCheck.provider(LibraryModule_ProvidesSessionStoreFactory.create(libraryModuleParam));
    this.provideConfigStoreProvider = DoubleCheck.provider(LibraryModule_ProvideConfigStoreFactory.create(libraryModuleParam));
    this.provideIOCoroutineScopeProvider = DoubleCheck.provider(LibraryModule_ProvideIOCoroutineScopeFactory.create(libraryModuleParam));
    this.provideSessionUseCaseProvider = DoubleCheck.provider(LibraryModule_ProvideSessionUseCaseFactory.create(libraryModuleParam, providesSessionStoreProvider, provideConfigStoreProvider, provideIOCoroutineScopeProvider));
    this.provideCallbackStoreProvider = DoubleCheck.provider(LibraryModule_ProvideCallbackStoreFactory.create(libraryModuleParam));
    this.provideMainCoroutineScopeProvider = DoubleCheck.provider(LibraryModule_ProvideMainCoroutineScopeFactory.create(libraryModuleParam));
  }

  @Override
  public ViewSubcomponent.Builder viewSubcomponent() {
    // Each call returns a fresh builder, so each built subcomponent has its own view-level caches.
    // Two subcomponents built from the same Context still get different view model instances.
    return new ViewSubcomponentBuilder(libraryComponent);
  }

  @Override
  public void inject(AWFlows awFlows) {
    injectAWFlows(awFlows);
  }

  // Calls get() on each provider, so the first injection creates the session use case (and with it
  // the session store, config store and IO scope) and the callback store. A second AWFlows object
  // injected by this component receives the same three instances.
  private AWFlows injectAWFlows(AWFlows instance) {
    AWFlows_MembersInjector.injectSessionUseCase(instance, provideSessionUseCaseProvider.get());
    AWFlows_MembersInjector.injectConfigStore(instance, provideConfigStoreProvider.get());
    AWFlows_MembersInjector.injectCallbackStore(instance, provideCallbackStoreProvider.get());
    return instance;
  }

  // Collects the Context the view subcomponent needs. build() throws IllegalStateException if
  // withContext was never called.
  private static final class ViewSubcomponentBuilder implements ViewSubcomponent.Builder {
    private final DaggerLibraryComponent libraryComponent;

    /**
     * Stays null until withContext is called; build() checks it.
     */
    private Context withContext;

    private ViewSubcomponentBuilder(DaggerLibraryComponent libraryComponent) {
      this.libraryComponent = libraryComponent;
    }

    @Override
    public ViewSubcomponentBuilder withContext(Context context) {
      // Rejects a null Context right away with a NullPointerException, not at build time.
      this.withContext = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public ViewSubcomponent build() {
      Preconditions.checkBuilderRequirement(withContext, Context.class);
      // A new ViewModule is created for every subcomponent. The Context is held by this
      // subcomponent's providers, so objects built from it keep the Context passed here.
      return new ViewSubcomponentImpl(libraryComponent, new ViewModule(), withContext);
    }
  }

  // Holds the view-level providers for one Context, each a DoubleCheck cache. Within one
  // subcomponent, every injected view of a given type receives the same view model instance, and
  // all web view view models share one URL handler and one web view callback.
  private static final class ViewSubcomponentImpl implements ViewSubcomponent {
    private final DaggerLibraryComponent libraryComponent;

    private final ViewSubcomponentImpl viewSubcomponentImpl = this;

    private Provider<IUrlHandler> provideUrlHandlerProvider;

    private Provider<IAWWebViewCallback> providesAWWebViewCallbackProvider;

    private Provider<AcceptTermsWebViewViewModel> providesAcceptTermsWebViewViewModelProvider;

    private Provider<AccountHomeWebViewViewModel> providesAccountHomeWebViewViewModelProvider;

    private Provider<DepositWebViewViewModel> providesDepositWebViewViewModelProvider;

    private Provider<LoginActivityViewModel> providesLoginActivityViewModelProvider;

    private Provider<LoginWebViewViewModel> providesLoginWebViewViewModelProvider;

    private Provider<ResponsiblePlayWebViewViewModel> providesResponsiblePlayWebViewViewModelProvider;

    private Provider<SetUpMFAWebViewViewModel> providesSetUpMFAWebViewViewModelProvider;

    private Provider<TaxInfoWebViewViewModel> providesTaxInfoWebViewViewModelProvider;

    private Provider<TransactionsWebViewViewModel> providesTransactionsWebViewViewModelProvider;

    private Provider<UrlWebViewViewModel> providesUrlWebViewViewModelProvider;

    private Provider<VerificationWebViewViewModel> providesVerificationWebViewViewModelProvider;

    private Provider<WithdrawalWebViewViewModel> providesWithdrawalWebViewViewModelProvider;

    /**
     * Wraps the builder's Context as a provider so factories can take it like any other
     * dependency; every get() returns that same Context.
     */
    private Provider<Context> withContextProvider;

    private ViewSubcomponentImpl(DaggerLibraryComponent libraryComponentParam,
        ViewModule viewModuleParam, Context withContextParam) {
      this.libraryComponent = libraryComponentParam;

      initialize(viewModuleParam, withContextParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ViewModule viewModuleParam, final Context withContextParam) {
      // Depends only on the root's session use case, so it can be created before the Context
      // provider exists.
      this.providesLoginActivityViewModelProvider = DoubleCheck.provider(ViewModule_ProvidesLoginActivityViewModelFactory.create(viewModuleParam, libraryComponent.provideSessionUseCaseProvider));
      // Must be assigned before the URL handler, callback and flow view model factories that
      // follow, because each of them captures this provider when it is created.
      this.withContextProvider = InstanceFactory.create(withContextParam);
      this.provideUrlHandlerProvider = DoubleCheck.provider(ViewModule_ProvideUrlHandlerFactory.create(viewModuleParam, withContextProvider));
      // The callback takes the URL handler, so that provider is set first. Every web view view
      // model that follows receives this one cached callback.
      this.providesAWWebViewCallbackProvider = DoubleCheck.provider(ViewModule_ProvidesAWWebViewCallbackFactory.create(viewModuleParam, withContextProvider, libraryComponent.provideSessionUseCaseProvider, libraryComponent.provideCallbackStoreProvider, provideUrlHandlerProvider));
      // The login web view model needs only the config store and the callback, unlike the flow
      // view models that follow.
      this.providesLoginWebViewViewModelProvider = DoubleCheck.provider(ViewModule_ProvidesLoginWebViewViewModelFactory.create(viewModuleParam, libraryComponent.provideConfigStoreProvider, providesAWWebViewCallbackProvider));
      // Each of the nine view models from deposit through accept terms takes the module plus six
      // inputs: config store, session store, session use case, callback, Context and main
      // coroutine scope. The session-related ones and the scope come from the root component.
      this.providesDepositWebViewViewModelProvider = DoubleCheck.provider(ViewModule_ProvidesDepositWebViewViewModelFactory.create(viewModuleParam, libraryComponent.provideConfigStoreProvider, libraryComponent.providesSessionStoreProvider, libraryComponent.provideSessionUseCaseProvider, providesAWWebViewCallbackProvider, withContextProvider, libraryComponent.provideMainCoroutineScopeProvider));
      this.providesWithdrawalWebViewViewModelProvider = DoubleCheck.provider(ViewModule_ProvidesWithdrawalWebViewViewModelFactory.create(viewModuleParam, libraryComponent.provideConfigStoreProvider, libraryComponent.providesSessionStoreProvider, libraryComponent.provideSessionUseCaseProvider, providesAWWebViewCallbackProvider, withContextProvider, libraryComponent.provideMainCoroutineScopeProvider));
      this.providesTransactionsWebViewViewModelProvider = DoubleCheck.provider(ViewModule_ProvidesTransactionsWebViewViewModelFactory.create(viewModuleParam, libraryComponent.provideConfigStoreProvider, libraryComponent.providesSessionStoreProvider, libraryComponent.provideSessionUseCaseProvider, providesAWWebViewCallbackProvider, withContextProvider, libraryComponent.provideMainCoroutineScopeProvider));
      this.providesTaxInfoWebViewViewModelProvider = DoubleCheck.provider(ViewModule_ProvidesTaxInfoWebViewViewModelFactory.create(viewModuleParam, libraryComponent.provideConfigStoreProvider, libraryComponent.providesSessionStoreProvider, libraryComponent.provideSessionUseCaseProvider, providesAWWebViewCallbackProvider, withContextProvider, libraryComponent.provideMainCoroutineScopeProvider));
      this.providesResponsiblePlayWebViewViewModelProvider = DoubleCheck.provider(ViewModule_ProvidesResponsiblePlayWebViewViewModelFactory.create(viewModuleParam, libraryComponent.provideConfigStoreProvider, libraryComponent.providesSessionStoreProvider, libraryComponent.provideSessionUseCaseProvider, providesAWWebViewCallbackProvider, withContextProvider, libraryComponent.provideMainCoroutineScopeProvider));
      this.providesAccountHomeWebViewViewModelProvider = DoubleCheck.provider(ViewModule_ProvidesAccountHomeWebViewViewModelFactory.create(viewModuleParam, libraryComponent.provideConfigStoreProvider, libraryComponent.providesSessionStoreProvider, libraryComponent.provideSessionUseCaseProvider, providesAWWebViewCallbackProvider, withContextProvider, libraryComponent.provideMainCoroutineScopeProvider));
      this.providesVerificationWebViewViewModelProvider = DoubleCheck.provider(ViewModule_ProvidesVerificationWebViewViewModelFactory.create(viewModuleParam, libraryComponent.provideConfigStoreProvider, libraryComponent.providesSessionStoreProvider, libraryComponent.provideSessionUseCaseProvider, providesAWWebViewCallbackProvider, withContextProvider, libraryComponent.provideMainCoroutineScopeProvider));
      this.providesSetUpMFAWebViewViewModelProvider = DoubleCheck.provider(ViewModule_ProvidesSetUpMFAWebViewViewModelFactory.create(viewModuleParam, libraryComponent.provideConfigStoreProvider, libraryComponent.providesSessionStoreProvider, libraryComponent.provideSessionUseCaseProvider, providesAWWebViewCallbackProvider, withContextProvider, libraryComponent.provideMainCoroutineScopeProvider));
      this.providesAcceptTermsWebViewViewModelProvider = DoubleCheck.provider(ViewModule_ProvidesAcceptTermsWebViewViewModelFactory.create(viewModuleParam, libraryComponent.provideConfigStoreProvider, libraryComponent.providesSessionStoreProvider, libraryComponent.provideSessionUseCaseProvider, providesAWWebViewCallbackProvider, withContextProvider, libraryComponent.provideMainCoroutineScopeProvider));
      // Like the login web view model, this one needs only the config store and the callback.
      this.providesUrlWebViewViewModelProvider = DoubleCheck.provider(ViewModule_ProvidesUrlWebViewViewModelFactory.create(viewModuleParam, libraryComponent.provideConfigStoreProvider, providesAWWebViewCallbackProvider));
    }

    /**
     * Each inject overload forwards to a private helper that sets the view model on the given
     * object. The object must already exist, since nothing here constructs activities or views.
     */
    @Override
    public void inject(LoginActivity loginActivity) {
      injectLoginActivity(loginActivity);
    }

    @Override
    public void inject(VerificationActivity verificationActivity) {
      injectVerificationActivity(verificationActivity);
    }

    @Override
    public void inject(SetUpMFAActivity setUpMFAActivity) {
      injectSetUpMFAActivity(setUpMFAActivity);
    }

    @Override
    public void inject(AcceptTermsActivity acceptTermsActivity) {
      injectAcceptTermsActivity(acceptTermsActivity);
    }

    @Override
    public void inject(LoginWebView loginWebView) {
      injectLoginWebView(loginWebView);
    }

    @Override
    public void inject(DepositWebView depositWebView) {
      injectDepositWebView(depositWebView);
    }

    @Override
    public void inject(WithdrawalWebView withdrawalWebView) {
      injectWithdrawalWebView(withdrawalWebView);
    }

    @Override
    public void inject(TransactionsWebView transactionsWebView) {
      injectTransactionsWebView(transactionsWebView);
    }

    @Override
    public void inject(TaxInfoWebView taxInfoWebView) {
      injectTaxInfoWebView(taxInfoWebView);
    }

    @Override
    public void inject(ResponsiblePlayWebView responsiblePlayWebView) {
      injectResponsiblePlayWebView(responsiblePlayWebView);
    }

    @Override
    public void inject(AccountHomeWebView accountHomeWebView) {
      injectAccountHomeWebView(accountHomeWebView);
    }

    @Override
    public void inject(VerificationWebView verificationWebView) {
      injectVerificationWebView(verificationWebView);
    }

    @Override
    public void inject(SetUpMFAWebView setUpMFAWebView) {
      injectSetUpMFAWebView(setUpMFAWebView);
    }

    @Override
    public void inject(AcceptTermsWebView acceptTermsWebView) {
      injectAcceptTermsWebView(acceptTermsWebView);
    }

    @Override
    public void inject(UrlWebView urlWebView) {
      injectUrlWebView(urlWebView);
    }

    /**
     * The login, verification, MFA set-up and accept-terms activities all receive the same
     * LoginActivityViewModel instance from this subcomponent, so any state held in it is shared
     * among them.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      LoginActivity_MembersInjector.injectViewModel(instance, providesLoginActivityViewModelProvider.get());
      return instance;
    }

    private VerificationActivity injectVerificationActivity(VerificationActivity instance) {
      VerificationActivity_MembersInjector.injectViewModel(instance, providesLoginActivityViewModelProvider.get());
      return instance;
    }

    private SetUpMFAActivity injectSetUpMFAActivity(SetUpMFAActivity instance) {
      SetUpMFAActivity_MembersInjector.injectViewModel(instance, providesLoginActivityViewModelProvider.get());
      return instance;
    }

    private AcceptTermsActivity injectAcceptTermsActivity(AcceptTermsActivity instance) {
      AcceptTermsActivity_MembersInjector.injectViewModel(instance, providesLoginActivityViewModelProvider.get());
      return instance;
    }

    /**
     * get() creates the view model on first use, which also creates the callback and URL handler
     * if they do not exist yet.
     */
    private LoginWebView injectLoginWebView(LoginWebView instance) {
      LoginWebView_MembersInjector.injectViewModel(instance, providesLoginWebViewViewModelProvider.get());
      return instance;
    }

    private DepositWebView injectDepositWebView(DepositWebView instance) {
      // The flow web views are filled through FlowWebView's injector, each with the view model
      // cached for its own flow.
      FlowWebView_MembersInjector.injectViewModel(instance, providesDepositWebViewViewModelProvider.get());
      return instance;
    }

    private WithdrawalWebView injectWithdrawalWebView(WithdrawalWebView instance) {
      FlowWebView_MembersInjector.injectViewModel(instance, providesWithdrawalWebViewViewModelProvider.get());
      return instance;
    }

    private TransactionsWebView injectTransactionsWebView(TransactionsWebView instance) {
      FlowWebView_MembersInjector.injectViewModel(instance, providesTransactionsWebViewViewModelProvider.get());
      return instance;
    }

    private TaxInfoWebView injectTaxInfoWebView(TaxInfoWebView instance) {
      FlowWebView_MembersInjector.injectViewModel(instance, providesTaxInfoWebViewViewModelProvider.get());
      return instance;
    }

    private ResponsiblePlayWebView injectResponsiblePlayWebView(ResponsiblePlayWebView instance) {
      FlowWebView_MembersInjector.injectViewModel(instance, providesResponsiblePlayWebViewViewModelProvider.get());
      return instance;
    }

    private AccountHomeWebView injectAccountHomeWebView(AccountHomeWebView instance) {
      FlowWebView_MembersInjector.injectViewModel(instance, providesAccountHomeWebViewViewModelProvider.get());
      return instance;
    }

    private VerificationWebView injectVerificationWebView(VerificationWebView instance) {
      FlowWebView_MembersInjector.injectViewModel(instance, providesVerificationWebViewViewModelProvider.get());
      return instance;
    }

    private SetUpMFAWebView injectSetUpMFAWebView(SetUpMFAWebView instance) {
      FlowWebView_MembersInjector.injectViewModel(instance, providesSetUpMFAWebViewViewModelProvider.get());
      return instance;
    }

    private AcceptTermsWebView injectAcceptTermsWebView(AcceptTermsWebView instance) {
      FlowWebView_MembersInjector.injectViewModel(instance, providesAcceptTermsWebViewViewModelProvider.get());
      return instance;
    }

    private UrlWebView injectUrlWebView(UrlWebView instance) {
      // Receives the URL web view model, which has no session or scope inputs.
      UrlWebView_MembersInjector.injectViewModel(instance, providesUrlWebViewViewModelProvider.get());
      return instance;
    }
  }

  // Configures the root component before build(); only the module held when build() runs is used.
  public static final class Builder {
    private LibraryModule libraryModule;

    private Builder() {
    }

    public Builder libraryModule(LibraryModule libraryModule) {
      // A second call replaces the earlier module; null is rejected with a NullPointerException.
      this.libraryModule = Preconditions.checkNotNull(libraryModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder subcomponentModules(SubcomponentModules subcomponentModules) {
      // The argument is discarded, yet null still throws NullPointerException.
      Preconditions.checkNotNull(subcomponentModules);
      return this;
    }

    public LibraryComponent build() {
      // Falls back to a default LibraryModule so create() and a builder with no module both work.
      // Calling build() twice gives two components that share this module object but have separate
      // cached instances.
      if (libraryModule == null) {
        this.libraryModule = new LibraryModule();
      }
      return new DaggerLibraryComponent(libraryModule);
    }
  }
}
