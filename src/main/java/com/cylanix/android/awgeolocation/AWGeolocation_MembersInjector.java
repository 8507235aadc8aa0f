/*
 * Gives an AWGeolocation object its collaborators after it has been built, by writing its fields
 * rather than through its constructor. The constructor and create only store Providers; no
 * dependency is obtained until injectMembers runs. injectMembers then calls get() on each Provider
 * in a fixed sequence and hands each value to a static inject method that assigns exactly one
 * field. Because those static methods take the value directly, a caller can also set a single
 * field without going through any Provider.
 */
package com.cylanix.android.awgeolocation;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;

import com.cylanix.android.awgeolocation.velvetec.VelveTecAPI;
import com.cylanix.android.awgeolocation.network.IDeviceConnectivityManager;
import com.cylanix.android.awgeolocation.retrofit.RetrofitWrapper;
import com.cylanix.android.awgeolocation.session.IGeolocationSessionStore;
import com.cylanix.android.awgeolocation.store.ICallbackStore;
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
import com.cylanix.android.awsdkutils.eventbus.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills twenty fields of AWGeolocation, each from its own Provider, covering VelveTec use cases,
 * stores, networking, the event bus and lifecycle hooks.
 */
public final class AWGeolocation_MembersInjector implements MembersInjector<AWGeolocation> {
  /**
   * Providers rather than values are kept, so each injectMembers call asks every Provider again;
   * whether two AWGeolocation instances share an object depends on that Provider's scope, not on
   * this class.
   */
  private final Provider<VelveTecFlowUseCase> flowUseCaseProvider;

  private final Provider<VelveTecLicenseUseCase> licenseUseCaseProvider;

  private final Provider<ILicenseNameStore> licenseNameStoreProvider;

  private final Provider<VelveTecLocationUseCase> locationUseCaseProvider;

  private final Provider<GeolocationFailureUseCase> failureUseCaseProvider;

  private final Provider<VelveTecRequestQueueUseCase> requestQueueUseCaseProvider;

  private final Provider<ExternalIPAddressUseCase> externalIPAddressUseCaseProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<VelveTecAPI> velveTecAPIProvider;

  private final Provider<IGeolocationSessionStore> sessionStoreProvider;

  private final Provider<RetrofitWrapper> retrofitWrapperProvider;

  private final Provider<ICallbackStore> callbackStoreProvider;

  private final Provider<IRegionStore> regionStoreProvider;

  private final Provider<IProductStore> productStoreProvider;

  private final Provider<IDeviceConnectivityManager> deviceConnectivityManagerProvider;

  private final Provider<ILocationStore> locationStoreProvider;

  private final Provider<ILicenseStore> licenseStoreProvider;

  /**
   * The last three Providers supply an AppLifecycleObserver, an androidx Lifecycle and an Android
   * Handler; this injector only stores them and later their values, so nothing here observes the
   * lifecycle or posts to the Handler.
   */
  private final Provider<AppLifecycleObserver> lifecycleObserverProvider;

  private final Provider<Lifecycle> processLifecycleProvider;

  private final Provider<Handler> mainHandlerProvider;

  /**
   * Each parameter has its own Provider type argument, and Java generic types are invariant, so
   * passing two Providers in swapped positions fails to compile instead of wiring a value into the
   * wrong field.
   */
  public AWGeolocation_MembersInjector(Provider<VelveTecFlowUseCase> flowUseCaseProvider,
      Provider<VelveTecLicenseUseCase> licenseUseCaseProvider,
      Provider<ILicenseNameStore> licenseNameStoreProvider,
      Provider<VelveTecLocationUseCase> locationUseCaseProvider,
      Provider<GeolocationFailureUseCase> failureUseCaseProvider,
      Provider<VelveTecRequestQueueUseCase> requestQueueUseCaseProvider,
      Provider<ExternalIPAddressUseCase> externalIPAddressUseCaseProvider,
      Provider<EventBus> busProvider, Provider<VelveTecAPI> velveTecAPIProvider,
      Provider<IGeolocationSessionStore> sessionStoreProvider,
      Provider<RetrofitWrapper> retrofitWrapperProvider,
      Provider<ICallbackStore> callbackStoreProvider, Provider<IRegionStore> regionStoreProvider,
      Provider<IProductStore> productStoreProvider,
      Provider<IDeviceConnectivityManager> deviceConnectivityManagerProvider,
      Provider<ILocationStore> locationStoreProvider, Provider<ILicenseStore> licenseStoreProvider,
      Provider<AppLifecycleObserver> lifecycleObserverProvider,
      Provider<Lifecycle> processLifecycleProvider, Provider<Handler> mainHandlerProvider) {
    // Only references are copied and no get() is called; a null Provider is stored as is and shows
    // up only as a NullPointerException when injectMembers reaches it.
    this.flowUseCaseProvider = flowUseCaseProvider;
    this.licenseUseCaseProvider = licenseUseCaseProvider;
    this.licenseNameStoreProvider = licenseNameStoreProvider;
    this.locationUseCaseProvider = locationUseCaseProvider;
    this.failureUseCaseProvider = failureUseCaseProvider;
    this.requestQueueUseCaseProvider = requestQueueUseCaseProvider;
    this.externalIPAddressUseCaseProvider = externalIPAddressUseCaseProvider;
    this.busProvider = busProvider;
    this.velveTecAPIProvider = velveTecAPIProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.retrofitWrapperProvider = retrofitWrapperProvider;
    this.callbackStoreProvider = callbackStoreProvider;
    this.regionStoreProvider = regionStoreProvider;
    this.productStoreProvider = productStoreProvider;
    this.deviceConnectivityManagerProvider = deviceConnectivityManagerProvider;
    this.locationStoreProvider = locationStoreProvider;
    this.licenseStoreProvider = licenseStoreProvider;
    this.lifecycleObserverProvider = lifecycleObserverProvider;
    this.processLifecycleProvider = processLifecycleProvider;
    this.mainHandlerProvider = mainHandlerProvider;
  }

  /**
   * Static factory taking the same twenty Providers in the same order as the constructor and
   * forwarding them unchanged; it does no work beyond calling that constructor.
   */
  public static MembersInjector<AWGeolocation> create(
      Provider<VelveTecFlowUseCase> flowUseCaseProvider,
      Provider<VelveTecLicenseUseCase> licenseUseCaseProvider,
      Provider<ILicenseNameStore> licenseNameStoreProvider,
      Provider<VelveTecLocationUseCase> locationUseCaseProvider,
      Provider<GeolocationFailureUseCase> failureUseCaseProvider,
      Provider<VelveTecRequestQueueUseCase> requestQueueUseCaseProvider,
      Provider<ExternalIPAddressUseCase> externalIPAddressUseCaseProvider,
      Provider<EventBus> busProvider, Provider<VelveTecAPI> velveTecAPIProvider,
      Provider<IGeolocationSessionStore> sessionStoreProvider,
      Provider<RetrofitWrapper> retrofitWrapperProvider,
      Provider<ICallbackStore> callbackStoreProvider, Provider<IRegionStore> regionStoreProvider,
      Provider<IProductStore> productStoreProvider,
      Provider<IDeviceConnectivityManager> deviceConnectivityManagerProvider,
      Provider<ILocationStore> locationStoreProvider, Provider<ILicenseStore> licenseStoreProvider,
      Provider<AppLifecycleObserver> lifecycleObserverProvider,
      Provider<Lifecycle> processLifecycleProvider, Provider<Handler> mainHandlerProvider) {
    return new AWGeolocation_MembersInjector(flowUseCaseProvider, licenseUseCaseProvider, licenseNameStoreProvider, locationUseCaseProvider, failureUseCaseProvider, requestQueueUseCaseProvider, externalIPAddressUseCaseProvider, busProvider, velveTecAPIProvider, sessionStoreProvider, retrofitWrapperProvider, callbackStoreProvider, regionStoreProvider, productStoreProvider, deviceConnectivityManagerProvider, locationStoreProvider, licenseStoreProvider, lifecycleObserverProvider, processLifecycleProvider, mainHandlerProvider);
  }

  @Override
  public void injectMembers(AWGeolocation instance) {
    // Every Provider is read exactly once per call and its value passed straight to the matching
    // static setter; values are written in the listed order, and a get() that throws stops the
    // sequence, leaving a partly injected instance.
    injectFlowUseCase(instance, flowUseCaseProvider.get());
    injectLicenseUseCase(instance, licenseUseCaseProvider.get());
    injectLicenseNameStore(instance, licenseNameStoreProvider.get());
    injectLocationUseCase(instance, locationUseCaseProvider.get());
    injectFailureUseCase(instance, failureUseCaseProvider.get());
    injectRequestQueueUseCase(instance, requestQueueUseCaseProvider.get());
    injectExternalIPAddressUseCase(instance, externalIPAddressUseCaseProvider.get());
    injectBus(instance, busProvider.get());
    injectVelveTecAPI(instance, velveTecAPIProvider.get());
    // Worked case: if sessionStoreProvider.get() throws, the nine fields from flowUseCase through
    // velveTecAPI are already set, while the eleven from sessionStore through mainHandler keep
    // their previous values.
    injectSessionStore(instance, sessionStoreProvider.get());
    injectRetrofitWrapper(instance, retrofitWrapperProvider.get());
    injectCallbackStore(instance, callbackStoreProvider.get());
    injectRegionStore(instance, regionStoreProvider.get());
    injectProductStore(instance, productStoreProvider.get());
    injectDeviceConnectivityManager(instance, deviceConnectivityManagerProvider.get());
    injectLocationStore(instance, locationStoreProvider.get());
    injectLicenseStore(instance, licenseStoreProvider.get());
    injectLifecycleObserver(instance, lifecycleObserverProvider.get());
    injectProcessLifecycle(instance, processLifecycleProvider.get());
    injectMainHandler(instance, mainHandlerProvider.get());
  }

  /**
   * Each static setter writes one non-private AWGeolocation field with no check, so null is stored
   * as null and an earlier value is replaced; callers that hold a value can use these without any
   * Provider.
   */
  public static void injectFlowUseCase(AWGeolocation instance, VelveTecFlowUseCase flowUseCase) {
    instance.flowUseCase = flowUseCase;
  }

  public static void injectLicenseUseCase(AWGeolocation instance,
      VelveTecLicenseUseCase licenseUseCase) {
    instance.licenseUseCase = licenseUseCase;
  }

  public static void injectLicenseNameStore(AWGeolocation instance,
      ILicenseNameStore licenseNameStore) {
    instance.licenseNameStore = licenseNameStore;
  }

  public static void injectLocationUseCase(AWGeolocation instance,
      VelveTecLocationUseCase locationUseCase) {
    instance.locationUseCase = locationUseCase;
  }

  public static void injectFailureUseCase(AWGeolocation instance,
      GeolocationFailureUseCase failureUseCase) {
    instance.failureUseCase = failureUseCase;
  }

  public static void injectRequestQueueUseCase(AWGeolocation instance,
      VelveTecRequestQueueUseCase requestQueueUseCase) {
    instance.requestQueueUseCase = requestQueueUseCase;
  }

  public static void injectExternalIPAddressUseCase(AWGeolocation instance,
      ExternalIPAddressUseCase externalIPAddressUseCase) {
    instance.externalIPAddressUseCase = externalIPAddressUseCase;
  }

  /**
   * Stores the EventBus reference only; the instance is not registered on the bus here, so nothing
   * subscribes at injection time.
   */
  public static void injectBus(AWGeolocation instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectVelveTecAPI(AWGeolocation instance, VelveTecAPI velveTecAPI) {
    // velveTecAPI and retrofitWrapper are plain field writes; no network setup runs during
    // injection.
    instance.velveTecAPI = velveTecAPI;
  }

  public static void injectSessionStore(AWGeolocation instance,
      IGeolocationSessionStore sessionStore) {
    instance.sessionStore = sessionStore;
  }

  /**
   * Written eleventh, with sessionStore between it and velveTecAPI; setting one of these two never
   * changes the other.
   */
  public static void injectRetrofitWrapper(AWGeolocation instance, RetrofitWrapper retrofitWrapper) {
    instance.retrofitWrapper = retrofitWrapper;
  }

  public static void injectCallbackStore(AWGeolocation instance, ICallbackStore callbackStore) {
    instance.callbackStore = callbackStore;
  }

  public static void injectRegionStore(AWGeolocation instance, IRegionStore regionStore) {
    instance.regionStore = regionStore;
  }

  public static void injectProductStore(AWGeolocation instance, IProductStore productStore) {
    instance.productStore = productStore;
  }

  /**
   * Assigns the interface-typed reference as given, so whichever IDeviceConnectivityManager
   * implementation the Provider returns is the one AWGeolocation uses.
   */
  public static void injectDeviceConnectivityManager(AWGeolocation instance,
      IDeviceConnectivityManager deviceConnectivityManager) {
    instance.deviceConnectivityManager = deviceConnectivityManager;
  }

  public static void injectLocationStore(AWGeolocation instance, ILocationStore locationStore) {
    instance.locationStore = locationStore;
  }

  public static void injectLicenseStore(AWGeolocation instance, ILicenseStore licenseStore) {
    instance.licenseStore = licenseStore;
  }

  /**
   * Assigns the observer but does not add it to processLifecycle; the two fields are written
   * independently, the observer first.
   */
  public static void injectLifecycleObserver(AWGeolocation instance,
      AppLifecycleObserver lifecycleObserver) {
    instance.lifecycleObserver = lifecycleObserver;
  }

  public static void injectProcessLifecycle(AWGeolocation instance, Lifecycle processLifecycle) {
    instance.processLifecycle = processLifecycle;
  }

  /**
   * Final write of injectMembers; once that call returns normally, all twenty fields hold the
   * values their Providers gave in that call.
   */
  public static void injectMainHandler(AWGeolocation instance, Handler mainHandler) {
    instance.mainHandler = mainHandler;
  }
}
