package com.cylanix.android.awgeolocation

import com.cylanix.android.awgeolocation.api.AppDomain
import com.cylanix.android.awgeolocation.callbackdata.GeolocationError
import com.cylanix.android.awgeolocation.config.ConfigNotSetException
import com.cylanix.android.awgeolocation.config.ConfigStore
import com.cylanix.android.awgeolocation.config.GeolocationConfig
import com.cylanix.android.awgeolocation.config.IConfigStore
import com.cylanix.android.awgeolocation.config.ProductArea
import com.cylanix.android.awgeolocation.di.DaggerSdkComponent
import com.cylanix.android.awgeolocation.di.SdkModule
import com.cylanix.android.awgeolocation.events.LicenseAvailable
import com.cylanix.android.awgeolocation.events.LicenseNameAvailable
import com.cylanix.android.awgeolocation.events.LogEvent
import com.cylanix.android.awgeolocation.events.Logout
import com.cylanix.android.awgeolocation.events.SdkStart
import com.cylanix.android.awgeolocation.events.StartGeolocation
import com.cylanix.android.awgeolocation.velvetec.VelveTecAPI
import com.cylanix.android.awgeolocation.network.IDeviceConnectivityManager
import com.cylanix.android.awgeolocation.retrofit.RetrofitWrapper
import com.cylanix.android.awgeolocation.session.GeolocationSession
import com.cylanix.android.awgeolocation.session.IGeolocationSessionStore
import com.cylanix.android.awgeolocation.store.ICallbackStore
import com.cylanix.android.awgeolocation.store.ILicenseNameStore
import com.cylanix.android.awgeolocation.store.ILicenseStore
import com.cylanix.android.awgeolocation.store.ILocationStore
import com.cylanix.android.awgeolocation.store.IProductStore
import com.cylanix.android.awgeolocation.store.IRegionStore
import com.cylanix.android.awgeolocation.store.SessionNotSetException
import com.cylanix.android.awgeolocation.usecases.ExternalIPAddressUseCase
import com.cylanix.android.awgeolocation.usecases.VelveTecFlowUseCase
import com.cylanix.android.awgeolocation.usecases.VelveTecLicenseUseCase
import com.cylanix.android.awgeolocation.usecases.VelveTecLocationUseCase
import com.cylanix.android.awgeolocation.usecases.VelveTecRequestQueueUseCase
import com.cylanix.android.awgeolocation.usecases.GeolocationFailureUseCase
import com.cylanix.android.awgeolocation.utils.AppLifecycleObserver
import com.cylanix.android.awgeolocation.utils.ellipsizeMiddle
import com.cylanix.android.awsdkutils.eventbus.EventBus
import com.cylanix.android.awsdkutils.eventbus.Subscribe
import javax.inject.Inject

/**
 * Implementation of the Geolocation SDK.
 */
class AWGeolocation private constructor(): IAWGeolocation {

    companion object{
        /**
         * Lazily creates and initializes the Geolocation SDK singleton.
         */
        val instance: IAWGeolocation by lazy {
            // Dependencies are injected before the instance is published, so the first caller
            // never sees an object whose lateinit fields are still unset. The lazy delegate runs
            // this block only once.
            val instance = AWGeolocation()
            instance.injectDependencies()
            instance
        }
    }

    /**
     * Implementation of IAWGeolocation.setCallback
     *
     * @param callback the class object that you want to be called with the location data
     */

    override fun setCallback(callback: IAWGeolocationCallback) {
        callbackStore.setCallback(callback)
    }

    /**
     * Set the Geolocation Configuration Data.
     * Will return false if the Config doesn't contain all the data! If this returns false, Services have not been started
     *
     * @param config the Config Data
     * @returns true if the Config will allow the services to start, false if there is data missing.
     */
    override fun setConfig(config: GeolocationConfig): Boolean {
        // An invalid config is rejected before anything is stored, so the previous config, base
        // URL and session stay in effect.
        config.isValid().let { valid ->
            if(!valid) {
                // A failing callback must not stop the method from reporting false, so logging
                // errors are swallowed here.
                try {
                    this.callbackStore.callback?.logEvent(
                        "SetConfig", mapOf(
                            "message" to "Config invalid"
                        )
                    )
                } catch (exception: Exception){}
                return false
            }
        }
        // The config is stored first. SdkModule holds this same store, so injected dependencies
        // read the new values from here on.
        configStore.setConfig(config)
        // Set the BaseURL for the network layer
        retrofitWrapper.resetBaseUrl(config.environment.apiUrl)
        //
        // Start all the modules if this is a new config
        //
        if(!sdkStarted){
            // register to receive connectivity notifications
            deviceConnectivityManager.registerNetworkCallback()

            // register for app lifecycle change notifications
            mainHandler.post {
                // androidx Lifecycle requires observers to be added on the main thread, and
                // setConfig may be called from any thread.
                processLifecycle.addObserver(lifecycleObserver)
            }

            // send kick-off event
            triggerEvent(SdkStart)
            // set flag for status
            sdkStarted = true
        }
        //
        // Set the RegionProduct codes
        //
        val region = getRegion(config.appDomain)
        // Region and product are stored before LicenseNameAvailable is posted, so subscribers see
        // the values for the new domain.
        regionStore.region = region
        val product = getProductArea(config.appDomain)
        productStore.product = product
        //
        // Broadcast if there is a new license name (i.e. User changed in State)
        //
        var userChangedInState = false
        // The first config never counts as a state change. Only a stored name that differs from
        // the new region does, e.g. "NJ" then "PA".
        if(licenseNameStore.hasLicenseName()){
            if(licenseNameStore.licenseName != region) {
                userChangedInState = true
            }
        }
        // The new name is stored before the event is posted, so a subscriber reading the store
        // sees the same region as the event.
        licenseNameStore.licenseName = region
        triggerEvent(LicenseNameAvailable(region, userChangedInState))
        //
        // Set or clear the session
        //
        if (config.session != null) {
            sessionStore.setSession(config.session!!)
        } else {
            // Every setConfig without a session clears the store and posts Logout, even if no
            // session was ever set.
            sessionStore.clearSession()
            triggerEvent(Logout)
        }

        return true
    }

    /**
     * Sends out an event to kick off the Geolocation Process.
     *
     * @param reason the reason for geolocation.
     * @param force if set, the current license and location data are forgotten first.
     */
    override fun locateUser(reason: String, force: Boolean) {

        //
        // Get the required configuration data. Needs an AppDomain and Session to even do the work.
        //
        val awConfig: GeolocationConfig
        // An invalid stored config is turned into ConfigNotSetException, so a missing config and
        // an incomplete config fail the same way. Region and product are reported as null because
        // no usable domain exists.
        try {
            awConfig = configStore.getConfig()
            if (!awConfig.isValid()) {
                throw ConfigNotSetException()
            }
        } catch (configError: ConfigNotSetException){
            this.callbackStore.callback?.locationFailure(null, null, GeolocationError.MissingData("Config is not valid"))
            return
        }
        val awSession: GeolocationSession
        try {
            awSession = sessionStore.session
            if (!awSession.isValid()) {
                throw SessionNotSetException()
            }
        } catch (sessionError: SessionNotSetException){
            // The config is valid at this point, so the failure can still name the region and
            // product.
            this.callbackStore.callback?.locationFailure(getRegion(awConfig.appDomain), getProductArea(awConfig.appDomain).code, GeolocationError.MissingData("Session is not valid"))
            return
        }
        // if the force flag is set, then we expire the current license and location
        if (force){
            // Cached location and license data are dropped before StartGeolocation is posted, so
            // the flow it starts cannot reuse them.
            locationStore.forgetAllLocationData()
            licenseStore.forgetLicenseData(getRegion(awConfig.appDomain), getProductArea(awConfig.appDomain))
            this.callbackStore.callback?.logEvent("Force GeoLocateUser", mapOf(
                "message" to "Force Geolocation Requested"))
        }
        //
        // Broadcast an event to kickoff processing
        //
        triggerEvent(StartGeolocation(reason, getRegion(awConfig.appDomain), awSession.sessionId, getProductArea(awConfig.appDomain)))
    }

    /**
     * Triggers an Event and logs it for Reporting
     */
    private fun triggerEvent(event: Any) {
        // Every event is logged before it is posted. A failure inside bus.post is logged instead
        // of being thrown to the public caller.
        callbackStore.callback?.logEvent("TriggerEvent", mapOf("event" to event.toString()))
        try {
            bus.post(event)
        } catch (exception: Exception) {
            callbackStore.callback?.logEvent("TriggerEvent", mapOf(
                "message" to "Trigger Event Failed",
                "details" to exception.message.toString()
            ))
        }
    }

    /**
     * Internal function to convert the AppDomain to a String
     */
    private fun getRegion(appDomain: AppDomain): String{
        // Only Sportsbook and Casino carry a region. DFS, Racing and SkilledGames always map to
        // "NJ".
        return when (appDomain) {
            is AppDomain.Sportsbook -> appDomain.region
            is AppDomain.Casino -> appDomain.region
            else -> "NJ"
        }
    }

    private fun getProductArea(appDomain: AppDomain): ProductArea {
        // This when has no else branch, so adding an AppDomain subtype will not compile until it
        // is mapped here.
        return when (appDomain) {
            is AppDomain.Sportsbook -> ProductArea.Sportsbook
            is AppDomain.Casino -> ProductArea.Casino
            AppDomain.DFS -> ProductArea.DFS
            AppDomain.Racing -> ProductArea.Racing
            AppDomain.SkilledGames -> ProductArea.SkilledGames
        }
    }

    /**
     * Logs the Geolocation License
     * @param e the License Available Event
     */
    @Subscribe internal fun on(e: LicenseAvailable){
        // Licenses longer than 12 characters are shortened by ellipsizeMiddle before logging. A
        // 12-character license is logged in full.
        callbackStore.callback?.logEvent("LicenseAvailable", mapOf(
            "license" to if (e.license.count() > 12) e.license.ellipsizeMiddle() else e.license
        ))
    }

    /**
     * Logs a Log Event
     * @param e the Log Event
     */
    @Subscribe internal fun on(e: LogEvent){
        // The name and properties are passed to the callback unchanged.
        callbackStore.callback?.logEvent(e.name, e.properties)
    }

    /* Dependencies to be injected */

    @Inject internal lateinit var flowUseCase: VelveTecFlowUseCase
    /**
     * Reading any of these before injectDependencies or the test constructor has set them throws
     * UninitializedPropertyAccessException.
     */
    @Inject internal lateinit var licenseUseCase: VelveTecLicenseUseCase
    @Inject internal lateinit var licenseNameStore: ILicenseNameStore
    @Inject internal lateinit var locationUseCase: VelveTecLocationUseCase
    @Inject internal lateinit var failureUseCase: GeolocationFailureUseCase
    @Inject internal lateinit var requestQueueUseCase: VelveTecRequestQueueUseCase
    @Inject internal lateinit var externalIPAddressUseCase: ExternalIPAddressUseCase
    @Inject internal lateinit var bus: EventBus
    @Inject internal lateinit var velveTecAPI: VelveTecAPI
    @Inject internal lateinit var sessionStore: IGeolocationSessionStore
    @Inject internal lateinit var retrofitWrapper: RetrofitWrapper
    @Inject internal lateinit var callbackStore: ICallbackStore
    @Inject internal lateinit var regionStore: IRegionStore
    @Inject internal lateinit var productStore: IProductStore
    @Inject internal lateinit var locationStore: ILocationStore
    @Inject internal lateinit var licenseStore: ILicenseStore
    @Inject internal lateinit var deviceConnectivityManager: IDeviceConnectivityManager
    @Inject internal lateinit var lifecycleObserver: AppLifecycleObserver
    @Inject internal lateinit var processLifecycle: androidx.lifecycle.Lifecycle
    @Inject internal lateinit var mainHandler: android.os.Handler

    /* Private properties */

    // Used to push the configuration into SDK dependencies
    private var configStore = ConfigStore()
    // Internal flag for startup
    private var sdkStarted = false

    /* Internal functions */

    /**
     * Injects all dependencies into this instance and registers it on the event bus
     */
    internal fun injectDependencies() {
        // The same ConfigStore instance is handed to SdkModule, so the config set through
        // setConfig reaches every component built from it.
        DaggerSdkComponent.builder()
            .sdkModule(SdkModule(configStore as IConfigStore))
            .build()
            .inject(this)

        // Registration must come after injection because bus is an injected field. The @Subscribe
        // handlers receive events only from this point on.
        bus.register(this)
    }

    /* Constructor for tests and injecting mocks */

    internal constructor(
        flowUseCase: VelveTecFlowUseCase,
        licenseUseCase: VelveTecLicenseUseCase,
        licenseNameStore: ILicenseNameStore,
        locationUseCase: VelveTecLocationUseCase,
        failureUseCase: GeolocationFailureUseCase,
        requestQueueUseCase: VelveTecRequestQueueUseCase,
        externalIPAddressUseCase: ExternalIPAddressUseCase,
        bus: EventBus,
        velveTecAPI: VelveTecAPI,
        sessionStore: IGeolocationSessionStore,
        retrofitWrapper: RetrofitWrapper,
        callbackStore: ICallbackStore,
        regionStore: IRegionStore,
        productStore: IProductStore,
        locationStore: ILocationStore,
        licenseStore: ILicenseStore,
        deviceConnectivityManager: IDeviceConnectivityManager,
        lifecycleObserver: AppLifecycleObserver,
        processLifecycle: androidx.lifecycle.Lifecycle,
        mainHandler: android.os.Handler
    ) : this() {
        // This path neither runs injectDependencies nor registers on the bus. configStore stays a
        // fresh ConfigStore that none of the supplied mocks share.
        this.flowUseCase = flowUseCase
        this.licenseUseCase = licenseUseCase
        this.licenseNameStore = licenseNameStore
        this.locationUseCase = locationUseCase
        this.failureUseCase = failureUseCase
        this.requestQueueUseCase = requestQueueUseCase
        this.externalIPAddressUseCase = externalIPAddressUseCase
        this.bus = bus
        this.velveTecAPI = velveTecAPI
        this.sessionStore = sessionStore
        this.retrofitWrapper = retrofitWrapper
        this.callbackStore = callbackStore
        this.regionStore = regionStore
        this.productStore = productStore
        this.locationStore = locationStore
        this.licenseStore = licenseStore
        this.deviceConnectivityManager = deviceConnectivityManager
        this.lifecycleObserver = lifecycleObserver
        this.processLifecycle = processLifecycle
        this.mainHandler = mainHandler
    }
    
}
