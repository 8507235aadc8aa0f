/*
 * Provides the VelveTec API, its three client listeners, the connectivity manager and the external
 * IP use case. All are under SdkScope, so one component creates each only once. Each listener
 * wraps the FutureEventBus and is handed to the API by its VelveTec client interface type. The API
 * also gets the StickyEventBus, the config and callback stores, and this module's single client
 * factory.
 */
package com.cylanix.android.awgeolocation.di

import com.cylanix.android.awgeolocation.api.IGeolocationApiNetworkClient
import com.cylanix.android.awgeolocation.config.IConfigStore
import com.cylanix.android.awgeolocation.velvetec.VelveTecAPI
import com.cylanix.android.awgeolocation.velvetec.VelveTecClientFactory
import com.cylanix.android.awgeolocation.velvetec.VelveTecDeviceConfigListener
import com.cylanix.android.awgeolocation.velvetec.VelveTecListener
import com.cylanix.android.awgeolocation.velvetec.VelveTecStopUpdatingListener
import com.cylanix.android.awgeolocation.network.DeviceConnectivityManager
import com.cylanix.android.awgeolocation.network.IDeviceConnectivityManager
import com.cylanix.android.awgeolocation.store.ICallbackStore
import com.cylanix.android.awgeolocation.store.ILocationStore
import com.cylanix.android.awgeolocation.store.IRegionStore
import com.cylanix.android.awgeolocation.usecases.ExternalIPAddressUseCase
import com.cylanix.android.awsdkutils.eventbus.EventBus
import com.cylanix.android.awsdkutils.eventbus.FutureEventBus
import com.cylanix.android.awsdkutils.eventbus.StickyEventBus
import com.velvetec.client.VelveTecClientDeviceConfigListener
import com.velvetec.client.VelveTecClientListener
import com.velvetec.client.VelveTecClientStopUpdatingListener

import dagger.Module
import dagger.Provides

@Module
class VelveTecModule {

    /**
     * One factory per module instance, reused for every VelveTecAPI this module provides.
     */
    private val geoFactory = VelveTecClientFactory()

    /**
     * Dagger resolves the EventBus parameter from EventBusModule, which returns the same bus
     * object as for the future and sticky types used elsewhere in this module.
     */
    @SdkScope
    @Provides
    fun providesDeviceConnectivityManager(
        bus: EventBus,
        configStore: IConfigStore
    ): IDeviceConnectivityManager {
        return DeviceConnectivityManager(bus, configStore)
    }

    @SdkScope
    @Provides
    fun providesExternalIPAddressUseCase(
        bus: FutureEventBus,
        locationStore: ILocationStore,
        regionStore: IRegionStore,
        apiNetworkClient: IGeolocationApiNetworkClient
    ): ExternalIPAddressUseCase {
        return ExternalIPAddressUseCase(bus, locationStore, regionStore, apiNetworkClient)
    }

    /**
     * Dagger supplies the three listeners from the providers below, each bound to the VelveTec
     * client interface type it needs.
     */
    @Provides
    @SdkScope
    fun provideVelveTecAPI(
        bus: StickyEventBus,
        configStore: IConfigStore,
        stopListener: VelveTecClientStopUpdatingListener,
        eventListener: VelveTecClientListener,
        deviceListener: VelveTecClientDeviceConfigListener,
        callbackStore: ICallbackStore
    ): VelveTecAPI {
        // Arguments are positional: the shared factory sits third, between the config store and
        // the listeners, so reordering the constructor means changing this call.
        return VelveTecAPI(
            bus,
            configStore,
            geoFactory,
            stopListener,
            eventListener,
            deviceListener,
            callbackStore
        )
    }

    @Provides
    @SdkScope
    fun providesVelveTecListener(bus: FutureEventBus): VelveTecClientListener {
        return VelveTecListener(bus)
    }

    @Provides
    @SdkScope
    fun providesVelveTecDeviceListener(bus: FutureEventBus): VelveTecClientDeviceConfigListener {
        // Bound to VelveTecClientDeviceConfigListener, which provideVelveTecAPI takes as
        // deviceListener.
        return VelveTecDeviceConfigListener(bus)
    }

    @Provides
    @SdkScope
    fun providesVelveTecStopListener(bus: FutureEventBus): VelveTecClientStopUpdatingListener {
        // Bound to VelveTecClientStopUpdatingListener for the stopListener parameter of
        // provideVelveTecAPI.
        return VelveTecStopUpdatingListener(bus)
    }
}
