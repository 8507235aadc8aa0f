/*
 * Dagger module that builds the geolocation SDK's object graph from one IConfigStore passed in at
 * construction. Every provider is marked SdkScope, so a component of that scope creates one
 * instance per binding and hands that same object to every consumer. As a result, the flow,
 * license, location and failure use cases all receive the same session store and callback store.
 * Network calls go from the use cases through IGeolocationApiNetworkClient to a RetrofitWrapper
 * around one Retrofit, which is built with an authenticating OkHttp client and a base URL read
 * from the config. The app-state provider and the location store share one key-value store
 * qualified by DEFAULT_PREF.
 */
package com.cylanix.android.awgeolocation.di

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import com.cylanix.android.awgeolocation.api.Environment
import com.cylanix.android.awgeolocation.api.GeolocationApiNetworkClient
import com.cylanix.android.awgeolocation.api.IGeolocationApiNetworkClient
import com.cylanix.android.awgeolocation.config.IConfigStore
import com.cylanix.android.awgeolocation.config.ProductArea
import com.cylanix.android.awgeolocation.velvetec.GeolocationThresholdPolicy
import com.cylanix.android.awgeolocation.velvetec.IGeolocationThresholdPolicy
import com.cylanix.android.awgeolocation.permissions.AppStateProvider
import com.cylanix.android.awgeolocation.permissions.IAppStateProvider
import com.cylanix.android.awgeolocation.retrofit.AuthInterceptor
import com.cylanix.android.awgeolocation.retrofit.AuthProvider
import com.cylanix.android.awgeolocation.retrofit.GeolocationRetrofitWrapper
import com.cylanix.android.awgeolocation.retrofit.GsonProvider
import com.cylanix.android.awgeolocation.retrofit.IAuthProvider
import com.cylanix.android.awgeolocation.retrofit.RetrofitWrapper
import com.cylanix.android.awgeolocation.session.GeolocationSessionStore
import com.cylanix.android.awgeolocation.session.IGeolocationSessionStore
import com.cylanix.android.awgeolocation.store.CallbackStore
import com.cylanix.android.awgeolocation.store.ICallbackStore
import com.cylanix.android.awgeolocation.store.IKeyValueStoreManager
import com.cylanix.android.awgeolocation.store.ILicenseNameStore
import com.cylanix.android.awgeolocation.store.ILicenseStore
import com.cylanix.android.awgeolocation.store.ILocationStore
import com.cylanix.android.awgeolocation.store.IProductStore
import com.cylanix.android.awgeolocation.store.IRegionStore
import com.cylanix.android.awgeolocation.store.KeyValueStoreManager
import com.cylanix.android.awgeolocation.store.LicenseNameStore
import com.cylanix.android.awgeolocation.store.LicenseStore
import com.cylanix.android.awgeolocation.store.LocationStore
import com.cylanix.android.awgeolocation.store.ProductStore
import com.cylanix.android.awgeolocation.store.RegionStore
import com.cylanix.android.awgeolocation.usecases.VelveTecFlowUseCase
import com.cylanix.android.awgeolocation.usecases.VelveTecLicenseUseCase
import com.cylanix.android.awgeolocation.usecases.VelveTecLocationUseCase
import com.cylanix.android.awgeolocation.usecases.VelveTecRequestQueueUseCase
import com.cylanix.android.awgeolocation.usecases.GeolocationFailureUseCase
import com.cylanix.android.awgeolocation.utils.AppLifecycleObserver
import com.cylanix.android.awgeolocation.utils.GeoUtilsAuthStatusChecker
import com.cylanix.android.awgeolocation.utils.GeoUtilsDateHelper
import com.cylanix.android.awgeolocation.utils.GeoUtilsRetryCounter
import com.cylanix.android.awgeolocation.utils.IGeoUtilsDateHelper
import com.cylanix.android.awsdkutils.eventbus.EventBus
import com.cylanix.android.awsdkutils.eventbus.FutureEventBus
import com.cylanix.android.awsdkutils.eventbus.StickyEventBus

import dagger.Module
import dagger.Provides

import javax.inject.Named

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * configStore is the only state the module holds. providesDefaultSharedPrefs and
 * providesAppStateProvider read this field directly, while providesRetrofit and
 * providesAuthProvider take IConfigStore from the graph, which providesConfigStore binds to this
 * same object.
 */
@Module
class SdkModule(
    private val configStore: IConfigStore,
) {

    @SdkScope
    @Provides
    fun providesVelveTecFlowUseCase(
        futureEventBus: FutureEventBus,
        config: IAppStateProvider,
        sessionStore: IGeolocationSessionStore,
        callbackStore: ICallbackStore
    ): VelveTecFlowUseCase = VelveTecFlowUseCase(futureEventBus, config, sessionStore, callbackStore)

    @SdkScope
    @Provides
    fun providesVelveTecLicenseUseCase(
        apiClient: IGeolocationApiNetworkClient,
        futureEventBus: FutureEventBus,
        licenseStore: ILicenseStore,
        sessionStore: IGeolocationSessionStore,
        regionStore: IRegionStore,
        productStore: IProductStore,
        callbackStore: ICallbackStore
    ): VelveTecLicenseUseCase = VelveTecLicenseUseCase(apiClient, futureEventBus, licenseStore, sessionStore, regionStore, productStore, callbackStore)

    @SdkScope
    @Provides
    fun providesVelveTecLocationUseCase(
        apiClient: IGeolocationApiNetworkClient,
        futureEventBus: FutureEventBus,
        dateHelper: IGeoUtilsDateHelper,
        locationStore: ILocationStore,
        licenseNameStore: ILicenseNameStore,
        sessionStore: IGeolocationSessionStore,
        regionStore: IRegionStore,
        productStore: IProductStore,
        callbackStore: ICallbackStore
    ): VelveTecLocationUseCase = VelveTecLocationUseCase(apiClient, futureEventBus, dateHelper, locationStore, licenseNameStore, sessionStore, regionStore, productStore, callbackStore)

    @SdkScope
    @Provides
    fun providesGeolocationFailureUseCase(
        futureEventBus: FutureEventBus,
        regionStore: IRegionStore,
        productStore: IProductStore,
        sessionStore: IGeolocationSessionStore,
        thresholdPolicy: IGeolocationThresholdPolicy,
        callbackStore: ICallbackStore
    ): GeolocationFailureUseCase = GeolocationFailureUseCase(futureEventBus, regionStore, productStore, sessionStore, thresholdPolicy, callbackStore)

    /**
     * This is the only use case built on the sticky bus, and it takes no stores.
     */
    @SdkScope
    @Provides
    fun providesVelveTecRequestQueueUseCase(
        stickyEventBus: StickyEventBus
    ): VelveTecRequestQueueUseCase = VelveTecRequestQueueUseCase(stickyEventBus)

    @SdkScope
    @Provides
    @Named(DEFAULT_PREF)
    fun providesDefaultSharedPrefs(): IKeyValueStoreManager = KeyValueStoreManager(configStore)

    @SdkScope
    @Provides
    fun providesGeolocationApiNetworkClient(
        eventBus: EventBus,
        retrofit: RetrofitWrapper
    ): IGeolocationApiNetworkClient = GeolocationApiNetworkClient(eventBus, retrofit)

    /**
     * The API client depends on this wrapper type, not on Retrofit, so the scoped Retrofit below
     * is reached only through it.
     */
    @SdkScope
    @Provides
    fun providesRetrofitWrapper(retrofit: Retrofit): RetrofitWrapper = GeolocationRetrofitWrapper(retrofit)

    /**
     * Builds the single Retrofit for the scope. Every request passes AuthInterceptor first and
     * then the header interceptor, and bodies are converted with GsonProvider.fullGsonInstance.
     */
    @SdkScope
    @Provides
    fun providesRetrofit(eventBus: EventBus, authProvider: IAuthProvider, authStatusChecker: GeoUtilsAuthStatusChecker, configStore: IConfigStore): Retrofit {

        val okHttpClient = OkHttpClient.Builder()
            .followRedirects(true)
            .followSslRedirects(true)
            .addInterceptor(AuthInterceptor(eventBus, authProvider, authStatusChecker))
            .addInterceptor {
                // Application interceptors run in the order they are added, so this rewrite
                // applies to the request that AuthInterceptor passes on. header() replaces any
                // existing Connection value rather than adding a second one.
                it.proceed(it.request().newBuilder().header("Connection", "close").build())
            } // close the connection after each request instead of reusing it

        // Any exception while reading the config falls back to the production URL. baseUrl below
        // sits outside the try, so a URL it rejects, such as one whose path does not end in "/",
        // still throws from this provider.
        val apiUrl = try {
            configStore.getConfig().environment.apiUrl
        } catch (exception: Exception) {
            Environment.Prod.apiUrl
        }
        return Retrofit.Builder()
            .baseUrl(apiUrl)
            .addConverterFactory(GsonConverterFactory.create(GsonProvider.fullGsonInstance))
            .client(okHttpClient.build())
            .build()
    }

    /**
     * Because the session store here is the scoped one, the AuthInterceptor built in
     * providesRetrofit reads the same session that the use cases update.
     */
    @SdkScope
    @Provides
    fun providesAuthProvider(sessionStore: IGeolocationSessionStore, configStore: IConfigStore): IAuthProvider =
        AuthProvider(sessionStore, configStore)

    @SdkScope
    @Provides
    fun providesAuthStatusChecker(bus: EventBus): GeoUtilsAuthStatusChecker =
        GeoUtilsAuthStatusChecker(bus)

    @SdkScope
    @Provides
    fun providesLicenseStore(): ILicenseStore = LicenseStore()

    @SdkScope
    @Provides
    fun providesSessionStore(bus: EventBus): IGeolocationSessionStore =
        GeolocationSessionStore(bus)

    @SdkScope
    @Provides
    fun providesCallbackStore(): ICallbackStore = CallbackStore()

    @SdkScope
    @Provides
    fun providesIRegionStore(bus: EventBus): IRegionStore = RegionStore(bus)

    /**
     * Each new component starts with the product set to ProductArea.Sportsbook before any consumer
     * receives the store. Since the store is scoped, this default is applied once per component.
     */
    @SdkScope
    @Provides
    fun providesProductStore(bus: EventBus): IProductStore = ProductStore(bus).apply {
        this.product = ProductArea.Sportsbook
    }

    @SdkScope
    @Provides
    fun providesAppStateProvider(@Named(DEFAULT_PREF) sharedPrefStore: IKeyValueStoreManager): IAppStateProvider = AppStateProvider(
        configStore, sharedPrefStore)

    @SdkScope
    @Provides
    fun providesDateHelper(): IGeoUtilsDateHelper = GeoUtilsDateHelper()

    /**
     * Receives the same DEFAULT_PREF instance as AppStateProvider, so both work on one
     * IKeyValueStoreManager.
     */
    @SdkScope
    @Provides
    fun providesLocationStore(@Named(DEFAULT_PREF) sharedPrefStore: IKeyValueStoreManager, eventBus: EventBus): ILocationStore = LocationStore(sharedPrefStore, eventBus)

    @SdkScope
    @Provides
    fun providesLicenseNameStore(): ILicenseNameStore = LicenseNameStore()

    /**
     * Passes the fixed value 3 together with the retry counter scoped in providesRetryCounter, so
     * the policy always uses that one counter instance.
     */
    @SdkScope
    @Provides
    fun providesGeolocationThresholdPolicy(retryCounter: GeoUtilsRetryCounter): IGeolocationThresholdPolicy =
        GeolocationThresholdPolicy(3, retryCounter)

    @SdkScope
    @Provides
    fun providesRetryCounter(): GeoUtilsRetryCounter =
        GeoUtilsRetryCounter()

    @SdkScope
    @Provides
    fun providesConfigStore(): IConfigStore = configStore

    /**
     * The return type is inferred as AppLifecycleObserver, so Dagger binds the concrete class and
     * consumers must request it by that type.
     */
    @SdkScope
    @Provides
    fun providesAppLifecycleObserver(futureEventBus: FutureEventBus) = AppLifecycleObserver(futureEventBus)

    @SdkScope
    @Provides
    fun providesProcessLifecycle(): Lifecycle {
        // This is the process-wide lifecycle, which follows the whole app moving between
        // foreground and background rather than any single activity.
        return ProcessLifecycleOwner.get().lifecycle
    }

    /**
     * Runnables posted to this Handler run on the main thread, whichever thread posts them. The
     * return type is inferred as Handler.
     */
    @SdkScope
    @Provides
    fun providesMainHandler() = Handler(Looper.getMainLooper())

}
