/*
 * Wires the geolocation SDK's object graph. The Builder collects three module objects, the private
 * constructor passes them to initialize, and initialize stores one caching provider per binding,
 * each built from a module factory plus the providers it depends on. No SDK object is made during
 * that wiring; each is created on the first get() of its provider, and inject triggers that by
 * pulling twenty values into an AWGeolocation instance. Every provider is wrapped in DoubleCheck,
 * so one component hands out a single shared instance per binding. EventBus, FutureEventBus and
 * StickyEventBus are three separate bindings and are not interchangeable.
 */
package com.cylanix.android.awgeolocation.di;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;

import com.cylanix.android.awgeolocation.AWGeolocation;
import com.cylanix.android.awgeolocation.AWGeolocation_MembersInjector;
import com.cylanix.android.awgeolocation.api.IGeolocationApiNetworkClient;
import com.cylanix.android.awgeolocation.config.IConfigStore;
import com.cylanix.android.awgeolocation.velvetec.VelveTecAPI;
import com.cylanix.android.awgeolocation.velvetec.IGeolocationThresholdPolicy;
import com.cylanix.android.awgeolocation.network.IDeviceConnectivityManager;
import com.cylanix.android.awgeolocation.permissions.IAppStateProvider;
import com.cylanix.android.awgeolocation.retrofit.IAuthProvider;
import com.cylanix.android.awgeolocation.retrofit.RetrofitWrapper;
import com.cylanix.android.awgeolocation.session.IGeolocationSessionStore;
import com.cylanix.android.awgeolocation.store.ICallbackStore;
import com.cylanix.android.awgeolocation.store.IKeyValueStoreManager;
import com.cylanix.android.awgeolocation.store.ILicenseNameStore;
import com.cylanix.android.awgeolocation.store.ILicenseStore;
import com.cylanix.android.awgeolocation.store.ILocationStore;
import com.cylanix.android.awgeolocation.store.IProductStore;
import com.cylanix.android.awgeolocation.store.IRegionStore;
import com.cylanix.android.awgeolocation.usecases.ExternalIPAddressUseCase;
import com.cylanix.android.awgeolocation.usecases.VelveTecFlowUseCase;
import com.cylanix.android.awgeolocation.usecases.VelveTecLicenseUseCase;
import com.cylanix.android.awgeolocation.usecases.VelveTecLocationUseCase;
import com.cylanix.android.awgeolocation.usecases.VelveTecRequestQueueUseCase;
import com.cylanix.android.awgeolocation.usecases.GeolocationFailureUseCase;
import com.cylanix.android.awgeolocation.utils.AppLifecycleObserver;
import com.cylanix.android.awgeolocation.utils.GeoUtilsAuthStatusChecker;
import com.cylanix.android.awgeolocation.utils.GeoUtilsRetryCounter;
import com.cylanix.android.awgeolocation.utils.IGeoUtilsDateHelper;
import com.cylanix.android.awsdkutils.eventbus.EventBus;
import com.cylanix.android.awsdkutils.eventbus.FutureEventBus;
import com.cylanix.android.awsdkutils.eventbus.StickyEventBus;
import com.velvetec.client.VelveTecClientDeviceConfigListener;
import com.velvetec.client.VelveTecClientListener;
import com.velvetec.client.VelveTecClientStopUpdatingListener;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerSdkComponent implements SdkComponent {
    /**
     * Each provider field is assigned once, in initialize, with a DoubleCheck wrapper, so the
     * first get() builds the object and every later get() on this component returns that same
     * object.
     */
    private Provider<FutureEventBus> provideFutureEventBusProvider;

    private Provider<IAppStateProvider> providesAppStateProvider;

    private Provider<IKeyValueStoreManager> providesDefaultSharedPrefsProvider;

    /**
     * Plain EventBus, a different binding from FutureEventBus. The session, region, product and
     * location stores, the network stack and the connectivity manager take this one, and
     * AWGeolocation receives it as its bus.
     */
    private Provider<EventBus> provideEventBusProvider;

    private Provider<IGeolocationSessionStore> providesSessionStoreProvider;

    private Provider<ICallbackStore> providesCallbackStoreProvider;

    private Provider<VelveTecFlowUseCase> providesVelveTecFlowUseCaseProvider;

    private Provider<IConfigStore> providesConfigStoreProvider;

    private Provider<IAuthProvider> providesAuthProvider;

    private Provider<GeoUtilsAuthStatusChecker> providesAuthStatusCheckerProvider;

    /**
     * Within this component Retrofit is read only by the wrapper factory, and AWGeolocation
     * receives the wrapper rather than this instance.
     */
    private Provider<Retrofit> providesRetrofitProvider;

    private Provider<RetrofitWrapper> providesRetrofitWrapperProvider;

    private Provider<IGeolocationApiNetworkClient> providesGeolocationApiNetworkClientProvider;

    private Provider<ILicenseStore> providesLicenseStoreProvider;

    private Provider<IRegionStore> providesIRegionStoreProvider;

    private Provider<IProductStore> providesProductStoreProvider;

    private Provider<VelveTecLicenseUseCase> providesVelveTecLicenseUseCaseProvider;

    private Provider<ILicenseNameStore> providesLicenseNameStoreProvider;

    private Provider<IGeoUtilsDateHelper> providesDateHelperProvider;

    private Provider<ILocationStore> providesLocationStoreProvider;

    private Provider<VelveTecLocationUseCase> providesVelveTecLocationUseCaseProvider;

    private Provider<GeoUtilsRetryCounter> providesRetryCounterProvider;

    private Provider<IGeolocationThresholdPolicy> providesGeolocationThresholdPolicyProvider;

    private Provider<GeolocationFailureUseCase> providesGeolocationFailureUseCaseProvider;

    private Provider<StickyEventBus> providesStickyEventBusProvider;

    private Provider<VelveTecRequestQueueUseCase> providesVelveTecRequestQueueUseCaseProvider;

    private Provider<ExternalIPAddressUseCase> providesExternalIPAddressUseCaseProvider;

    private Provider<VelveTecClientStopUpdatingListener> providesVelveTecStopListenerProvider;

    private Provider<VelveTecClientListener> providesVelveTecListenerProvider;

    private Provider<VelveTecClientDeviceConfigListener> providesVelveTecDeviceListenerProvider;

    private Provider<VelveTecAPI> provideVelveTecAPIProvider;

    private Provider<IDeviceConnectivityManager> providesDeviceConnectivityManagerProvider;

    private Provider<AppLifecycleObserver> providesAppLifecycleObserverProvider;

    private Provider<Lifecycle> providesProcessLifecycleProvider;

    private Provider<Handler> providesMainHandlerProvider;

    private final DaggerSdkComponent sdkComponent = this;

    /**
     * Private, so a component is made only through Builder, which always supplies all three
     * modules non-null.
     */
    private DaggerSdkComponent(
        SdkModule sdkModuleParam,
        VelveTecModule velveTecModuleParam,
        EventBusModule eventBusModuleParam) {

        initialize(sdkModuleParam, velveTecModuleParam, eventBusModuleParam);

    }

    /**
     * Entry point: call the module setters, then build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Assignment order matters. Each factory captures the provider fields it needs at the moment
     * it is created, so a field read before its own assignment would be captured as null. The
     * calls here only connect factories; no module method runs until a provider's first get(), and
     * inject is what performs those calls.
     */
    @SuppressWarnings("unchecked")
    private void initialize(
        final SdkModule sdkModuleParam,
        final VelveTecModule velveTecModuleParam,
        final EventBusModule eventBusModuleParam) {

        // FutureEventBus is assigned first because the flow, license, location, failure and
        // IP-address use cases, the three VelveTec listeners and the lifecycle observer all take
        // it.
        this.provideFutureEventBusProvider = DoubleCheck
            .provider(EventBusModule_ProvideFutureEventBusFactory.create(eventBusModuleParam));

        // Shared preferences come first among the SdkModule bindings because app state, just
        // below, and the location store both read them.
        this.providesDefaultSharedPrefsProvider = DoubleCheck.provider(
            SdkModule_ProvidesDefaultSharedPrefsFactory.create(sdkModuleParam));

        this.providesAppStateProvider = DoubleCheck.provider(
            SdkModule_ProvidesAppStateProviderFactory.create(
                sdkModuleParam, providesDefaultSharedPrefsProvider));

        // EventBus feeds eight bindings below: the session store, the auth status checker,
        // Retrofit, the network client, the region and product stores, the location store and the
        // device connectivity manager.
        this.provideEventBusProvider = DoubleCheck
            .provider(EventBusModule_ProvideEventBusFactory.create(eventBusModuleParam));

        // The auth provider and the flow, license, location and failure use cases all take this
        // one session store, so they share session state.
        this.providesSessionStoreProvider = DoubleCheck.provider(
            SdkModule_ProvidesSessionStoreFactory.create(sdkModuleParam, provideEventBusProvider));

        this.providesCallbackStoreProvider = DoubleCheck
            .provider(SdkModule_ProvidesCallbackStoreFactory.create(sdkModuleParam));

        // Needs FutureEventBus, app state, the session store and the callback store, which is why
        // those four are assigned above it.
        this.providesVelveTecFlowUseCaseProvider = DoubleCheck.provider(
            SdkModule_ProvidesVelveTecFlowUseCaseFactory.create(
                sdkModuleParam,
                provideFutureEventBusProvider,
                providesAppStateProvider,
                providesSessionStoreProvider,
                providesCallbackStoreProvider));

        // The config store is read by the auth provider, Retrofit, VelveTecAPI and the device
        // connectivity manager.
        this.providesConfigStoreProvider = DoubleCheck
            .provider(SdkModule_ProvidesConfigStoreFactory.create(sdkModuleParam));

        // Combines the session and config stores; Retrofit below takes it together with the auth
        // status checker.
        this.providesAuthProvider = DoubleCheck.provider(SdkModule_ProvidesAuthProviderFactory
            .create(sdkModuleParam, providesSessionStoreProvider, providesConfigStoreProvider));

        this.providesAuthStatusCheckerProvider = DoubleCheck
            .provider(SdkModule_ProvidesAuthStatusCheckerFactory
                .create(sdkModuleParam, provideEventBusProvider));

        // The network chain runs from Retrofit to RetrofitWrapper to the network client, and each
        // step has to be assigned before the one that wraps it.
        this.providesRetrofitProvider = DoubleCheck.provider(SdkModule_ProvidesRetrofitFactory.create(
            sdkModuleParam, provideEventBusProvider, providesAuthProvider,
            providesAuthStatusCheckerProvider, providesConfigStoreProvider));

        this.providesRetrofitWrapperProvider = DoubleCheck
            .provider(SdkModule_ProvidesRetrofitWrapperFactory.create(
                sdkModuleParam, providesRetrofitProvider));

        // The network client is shared by the license, location and external IP use cases.
        this.providesGeolocationApiNetworkClientProvider = DoubleCheck
            .provider(SdkModule_ProvidesGeolocationApiNetworkClientFactory.create(
                sdkModuleParam, provideEventBusProvider, providesRetrofitWrapperProvider));

        this.providesLicenseStoreProvider = DoubleCheck
            .provider(SdkModule_ProvidesLicenseStoreFactory.create(sdkModuleParam));

        this.providesIRegionStoreProvider = DoubleCheck.provider(
            SdkModule_ProvidesIRegionStoreFactory.create(sdkModuleParam, provideEventBusProvider));

        this.providesProductStoreProvider = DoubleCheck.provider(
            SdkModule_ProvidesProductStoreFactory.create(sdkModuleParam, provideEventBusProvider));

        // Takes seven providers, all assigned above. The region and product stores it receives
        // also go to the location and failure use cases.
        this.providesVelveTecLicenseUseCaseProvider = DoubleCheck.provider(
            SdkModule_ProvidesVelveTecLicenseUseCaseFactory.create(
                sdkModuleParam,
                providesGeolocationApiNetworkClientProvider,
                provideFutureEventBusProvider,
                providesLicenseStoreProvider,
                providesSessionStoreProvider,
                providesIRegionStoreProvider,
                providesProductStoreProvider,
                providesCallbackStoreProvider));

        this.providesLicenseNameStoreProvider = DoubleCheck
            .provider(SdkModule_ProvidesLicenseNameStoreFactory.create(sdkModuleParam));

        this.providesDateHelperProvider = DoubleCheck
            .provider(SdkModule_ProvidesDateHelperFactory.create(sdkModuleParam));

        // Reads shared preferences and EventBus. The location and external IP use cases share this
        // store, and AWGeolocation receives it directly too.
        this.providesLocationStoreProvider = DoubleCheck.provider(
            SdkModule_ProvidesLocationStoreFactory.create(
                sdkModuleParam,
                providesDefaultSharedPrefsProvider,
                provideEventBusProvider));

        // Ten inputs. The date helper is used only here, while the license name store is also
        // injected into AWGeolocation.
        this.providesVelveTecLocationUseCaseProvider = DoubleCheck.provider(
            SdkModule_ProvidesVelveTecLocationUseCaseFactory
                .create(sdkModuleParam, providesGeolocationApiNetworkClientProvider,
                    provideFutureEventBusProvider, providesDateHelperProvider,
                    providesLocationStoreProvider, providesLicenseNameStoreProvider,
                    providesSessionStoreProvider, providesIRegionStoreProvider,
                    providesProductStoreProvider, providesCallbackStoreProvider));

        // The retry counter feeds only the threshold policy, and that policy feeds only the
        // failure use case.
        this.providesRetryCounterProvider = DoubleCheck
            .provider(SdkModule_ProvidesRetryCounterFactory.create(sdkModuleParam));

        this.providesGeolocationThresholdPolicyProvider = DoubleCheck.provider(
            SdkModule_ProvidesGeolocationThresholdPolicyFactory
                .create(sdkModuleParam, providesRetryCounterProvider));

        // Seven inputs, including the threshold policy built just above.
        this.providesGeolocationFailureUseCaseProvider = DoubleCheck.provider(
            SdkModule_ProvidesGeolocationFailureUseCaseFactory.create(
                sdkModuleParam,
                provideFutureEventBusProvider,
                providesIRegionStoreProvider,
                providesProductStoreProvider,
                providesSessionStoreProvider,
                providesGeolocationThresholdPolicyProvider,
                providesCallbackStoreProvider));

        // StickyEventBus is a separate bus from EventBus and FutureEventBus. Only the
        // request-queue use case and VelveTecAPI take it, and it must be assigned before both.
        this.providesStickyEventBusProvider = DoubleCheck
            .provider(EventBusModule_ProvidesStickyEventBusFactory.create(eventBusModuleParam));

        this.providesVelveTecRequestQueueUseCaseProvider = DoubleCheck.provider(
            SdkModule_ProvidesVelveTecRequestQueueUseCaseFactory
                .create(sdkModuleParam, providesStickyEventBusProvider));

        // Built from the VelveTec module rather than SdkModule, yet it uses the SDK's location and
        // region stores and its network client.
        this.providesExternalIPAddressUseCaseProvider = DoubleCheck.provider(
            VelveTecModule_ProvidesExternalIPAddressUseCaseFactory.create(
                velveTecModuleParam,
                provideFutureEventBusProvider,
                providesLocationStoreProvider,
                providesIRegionStoreProvider,
                providesGeolocationApiNetworkClientProvider));

        // The three VelveTec listeners each take FutureEventBus. They must all exist before the
        // VelveTecAPI provider below, which receives them.
        this.providesVelveTecStopListenerProvider = DoubleCheck
            .provider(VelveTecModule_ProvidesVelveTecStopListenerFactory
                .create(velveTecModuleParam, provideFutureEventBusProvider));

        this.providesVelveTecListenerProvider = DoubleCheck
            .provider(VelveTecModule_ProvidesVelveTecListenerFactory
                .create(velveTecModuleParam, provideFutureEventBusProvider));

        this.providesVelveTecDeviceListenerProvider = DoubleCheck.provider(
            VelveTecModule_ProvidesVelveTecDeviceListenerFactory
                .create(velveTecModuleParam, provideFutureEventBusProvider));

        // VelveTecAPI is the last binding that depends on other bindings. Its six inputs are all
        // assigned above.
        this.provideVelveTecAPIProvider = DoubleCheck
            .provider(VelveTecModule_ProvideVelveTecAPIFactory.create(
                velveTecModuleParam, providesStickyEventBusProvider, providesConfigStoreProvider,
                providesVelveTecStopListenerProvider, providesVelveTecListenerProvider,
                providesVelveTecDeviceListenerProvider, providesCallbackStoreProvider));

        // Takes EventBus and the config store, both assigned earlier.
        this.providesDeviceConnectivityManagerProvider = DoubleCheck.provider(
            VelveTecModule_ProvidesDeviceConnectivityManagerFactory.create(
                velveTecModuleParam, provideEventBusProvider, providesConfigStoreProvider));

        // Needs only FutureEventBus; AWGeolocation receives it together with the process Lifecycle
        // and main Handler below.
        this.providesAppLifecycleObserverProvider = DoubleCheck
            .provider(SdkModule_ProvidesAppLifecycleObserverFactory
                .create(sdkModuleParam, provideFutureEventBusProvider));

        // The process lifecycle and main handler depend on nothing but SdkModule, so their place
        // in this method is free.
        this.providesProcessLifecycleProvider = DoubleCheck
            .provider(SdkModule_ProvidesProcessLifecycleFactory.create(sdkModuleParam));

        this.providesMainHandlerProvider = DoubleCheck
            .provider(SdkModule_ProvidesMainHandlerFactory.create(sdkModuleParam));
    }

    /**
     * Fills every injectable member of the given AWGeolocation. Calling it again for a second
     * instance on the same component hands that instance the same objects.
     */
    @Override
    public void inject(AWGeolocation aWGeolocation) {
        injectAWGeolocation(aWGeolocation);
    }

    /**
     * Each get() below returns the cached instance or, the first time, builds it along with
     * whatever it depends on. For example, the first line builds the flow use case, which first
     * needs FutureEventBus, shared prefs, app state, EventBus, the session store and the callback
     * store. Later lines such as injectBus and injectSessionStore then reuse the EventBus and
     * session store built there.
     */
    private AWGeolocation injectAWGeolocation(AWGeolocation instance) {
        AWGeolocation_MembersInjector
            .injectFlowUseCase(instance, providesVelveTecFlowUseCaseProvider.get());
        AWGeolocation_MembersInjector
            .injectLicenseUseCase(instance, providesVelveTecLicenseUseCaseProvider.get());
        AWGeolocation_MembersInjector
            .injectLicenseNameStore(instance, providesLicenseNameStoreProvider.get());
        AWGeolocation_MembersInjector
            .injectLocationUseCase(instance, providesVelveTecLocationUseCaseProvider.get());
        AWGeolocation_MembersInjector
            .injectFailureUseCase(instance, providesGeolocationFailureUseCaseProvider.get());
        AWGeolocation_MembersInjector
            .injectRequestQueueUseCase(instance, providesVelveTecRequestQueueUseCaseProvider.get());
        AWGeolocation_MembersInjector
            .injectExternalIPAddressUseCase(instance, providesExternalIPAddressUseCaseProvider.get());
        AWGeolocation_MembersInjector
            .injectBus(instance, provideEventBusProvider.get());
        // Getting VelveTecAPI here first creates the three client listeners, since nothing
        // injected earlier needs them. The sticky bus was already made for the request queue use
        // case two steps earlier.
        AWGeolocation_MembersInjector
            .injectVelveTecAPI(instance, provideVelveTecAPIProvider.get());
        AWGeolocation_MembersInjector
            .injectSessionStore(instance, providesSessionStoreProvider.get());
        AWGeolocation_MembersInjector
            .injectRetrofitWrapper(instance, providesRetrofitWrapperProvider.get());
        AWGeolocation_MembersInjector
            .injectCallbackStore(instance, providesCallbackStoreProvider.get());
        AWGeolocation_MembersInjector
            .injectRegionStore(instance, providesIRegionStoreProvider.get());
        AWGeolocation_MembersInjector
            .injectProductStore(instance, providesProductStoreProvider.get());
        AWGeolocation_MembersInjector
            .injectDeviceConnectivityManager(instance, providesDeviceConnectivityManagerProvider.get());
        AWGeolocation_MembersInjector
            .injectLocationStore(instance, providesLocationStoreProvider.get());
        AWGeolocation_MembersInjector
            .injectLicenseStore(instance, providesLicenseStoreProvider.get());
        AWGeolocation_MembersInjector
            .injectLifecycleObserver(instance, providesAppLifecycleObserverProvider.get());
        AWGeolocation_MembersInjector
            .injectProcessLifecycle(instance, providesProcessLifecycleProvider.get());
        AWGeolocation_MembersInjector
            .injectMainHandler(instance, providesMainHandlerProvider.get());

        return instance;
    }

    /**
     * Holds the modules until build(). Each setter rejects null with a NullPointerException and
     * returns the builder for chaining.
     */
    public static final class Builder {
        private SdkModule sdkModule;

        private VelveTecModule velveTecModule;

        private EventBusModule eventBusModule;

        private Builder() {
        }

        public Builder sdkModule(SdkModule sdkModule) {
            this.sdkModule = Preconditions.checkNotNull(sdkModule);
            return this;
        }

        public Builder velveTecModule(VelveTecModule velveTecModule) {
            this.velveTecModule = Preconditions.checkNotNull(velveTecModule);
            return this;
        }

        public Builder eventBusModule(EventBusModule eventBusModule) {
            this.eventBusModule = Preconditions.checkNotNull(eventBusModule);
            return this;
        }

        /**
         * A missing sdkModule makes build() throw an IllegalStateException. VelveTecModule and
         * EventBusModule fall back to new instances. Each call returns a new component with its
         * own singletons.
         */
        public SdkComponent build() {
            Preconditions.checkBuilderRequirement(sdkModule, SdkModule.class);
            // A module created here is stored back into the builder. A second build() on the same
            // builder reuses that module object while still producing a separate component with
            // its own singletons.
            if (velveTecModule == null) {
                this.velveTecModule = new VelveTecModule();
            }
            if (eventBusModule == null) {
                this.eventBusModule = new EventBusModule();
            }
            return new DaggerSdkComponent(sdkModule, velveTecModule, eventBusModule);
        }
    }
}
