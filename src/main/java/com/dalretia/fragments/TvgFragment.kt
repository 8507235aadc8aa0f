/*
 * Hosts the app's main web page in a WebView and connects that page to native location, biometric
 * login, push in-app messages and fullscreen video. onAttach prepares the location clients, the
 * geocoder and the launcher for the biometric activity. onViewCreated builds the JavaScript bridge
 * with callbacks into this fragment, configures the WebView, checks the network and loads the
 * endpoint or a deep link. A page-loaded LiveData, with a timed fallback, hides the splash and
 * makes the WebView visible. That visibility is the "loaded" state that onResume reads, and
 * onResume and onPause start and stop location updates and in-app message registration as a pair.
 * Location fixes are reverse-geocoded off the main thread and biometric outcomes are turned into
 * response models, and both are sent back to the page through the bridge.
 */
package com.dalretia.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.view.LayoutInflater
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LOW_PROFILE
import android.view.View.SYSTEM_UI_FLAG_VISIBLE
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.biometric.BiometricPrompt
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import com.dalretia.BiometricActivity
import com.dalretia.MainActivity
import com.dalretia.R
import com.dalretia.biometric.BiometricResult
import com.dalretia.biometric.BiometricUtils.buildBiometricErrorModel
import com.dalretia.biometric.BiometricUtils.checkAvailability
import com.dalretia.biometric.BiometricUtils.createBiometricPrompt
import com.dalretia.biometric.BiometricUtils.createPromptInfo
import com.dalretia.biometric.CipherTextWrapper
import com.dalretia.biometric.CryptographyManager
import com.dalretia.braze.PushManager
import com.dalretia.databinding.TvgFragmentBinding
import com.dalretia.listeners.SalesforceSessionState
import com.dalretia.model.Location
import com.dalretia.repositories.jsinterfaces.WebViewJSInterface
import com.dalretia.utils.LocationUtils.isAccessFineLocationGranted
import com.dalretia.utils.LocationUtils.reverseGeocodeLocation
import com.dalretia.utils.Logger
import com.dalretia.utils.StringUtils
import com.dalretia.webView.FullscreenEnabledWebChromeClient
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class TvgFragment : Fragment() {

    /**
     * Koin-provided view model. It supplies headers, stored flags, the network check and the
     * WebViewClient, and its LiveData drive page-loaded and navigation handling.
     */
    private val viewModel: TvgViewModel by viewModel()

    /**
     * These three are assigned in onAttach, so every location call must come after attach.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var settingsClient: SettingsClient
    private lateinit var locationRequest: LocationRequest
    /**
     * Holds the source for the most recent one-shot getCurrentLocation call, so onPause can cancel
     * it. A newer call replaces the reference.
     */
    private var cancellationTokenSource: CancellationTokenSource? = null
    /**
     * The last geocoded location that passed isValid. When a new fix isSameAs it,
     * updateWebLocation reuses it instead of geocoding again.
     */
    private var lastValidLocation: Location? = null

    /**
     * Receives the periodic updates registered in startLocationUpdates. Only the first location of
     * each batch is forwarded, and an empty batch is just logged.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            val locations = locationResult.locations
            if (locations.isNotEmpty()) {
                val location = locations.first()
                log.d("location update received $location")
                updateWebLocation(location)
            } else {
                log.e("no location update received")
            }
        }
    }

    private val log: Logger by inject()
    private val pushManager: PushManager by inject()
    private val salesforceSessionStateListener: SalesforceSessionState by inject()

    /**
     * Owns the secret key and cipher setup used to protect the biometric token.
     */
    private val cryptographyManager = CryptographyManager()
    /**
     * Allows only one retry in showBiometricPromptForDecryption after the key is reset. It is
     * cleared on every onStart.
     */
    private var biometricExecutionRepeated = false

    /**
     * Lazy because getString needs an attached context; the first read happens after attach.
     */
    private val endpointUrl: String by lazy { getString(R.string.endpoint_url) }

    /**
     * Reloaded from shared preferences in onStart. Null means no biometric token is stored, which
     * sends checkBiometric toward registration instead of decryption.
     */
    private var cipherTextWrapper: CipherTextWrapper? = null

    /**
     * Non-null only between onCreateView and onDestroyView. Most uses go through ?., so late
     * callbacks after the view is gone do nothing.
     */
    private var binding: TvgFragmentBinding? = null
    private lateinit var biometricPrompt: BiometricPrompt
    /**
     * Created in onViewCreated. The location path reaches it only through whenStarted, which runs
     * after the view exists.
     */
    private lateinit var webViewJSInterface: WebViewJSInterface

    private var webClient: FullscreenEnabledWebChromeClient? = null

    /**
     * Prevents registering for in-app messages twice from onResume and handleTvgWebViewSuccess.
     * onPause clears it so the next resume registers again.
     */
    private var registeredInAppMessage = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        log.d("(onAttach) $this")
        // The fused client, settings client and request are built from the attach context before
        // any lifecycle callback needs them.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        settingsClient = LocationServices.getSettingsClient(context)
        // Periodic request every LOCATION_REQUEST_INTERVAL (three minutes) at high accuracy. It is
        // used only by startLocationUpdates.
        locationRequest = LocationRequest.create()
            .setInterval(LOCATION_REQUEST_INTERVAL)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

        // Fixed US locale for the reverse geocoding done in updateWebLocation.
        geoCoder = Geocoder(context, Locale.US)

        // Registered here, before the fragment reaches CREATED, as the Activity Result API
        // requires. The callback turns BiometricActivity's outcome into one response model plus a
        // flag sent to the page.
        biometricIntentLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                log.d("Result from Biometric: code ${result.resultCode}")
                val callOriginWasBrowser: Boolean
                val model = when (result.resultCode) {
                    Activity.RESULT_OK -> {
                        // The extra is compared by identity with enum constants, which works
                        // because enum constants are singletons. A missing extra or any other
                        // value falls to the "Unknown error" branch with code 0.
                        val name = result.data?.getSerializableExtra("biometric_return_key")
                        log.d("Result from Biometric: name $name")
                        when {

                            name === BiometricResult.SKIP -> {
                                callOriginWasBrowser = false
                                buildBiometricErrorModel("User skipped", 2)
                            }

                            // Declining is persisted through saveUserBiometricChoice(false) before
                            // the error model with code 1 is built.
                            name === BiometricResult.USER_CHOICE_NO -> {
                                viewModel.saveUserBiometricChoice(false)
                                callOriginWasBrowser = false
                                buildBiometricErrorModel("User chose not to use it", 1, false)
                            }

                            // Acceptance is the only case whose model comes from
                            // handleTouchIdEnabled and whose flag is true.
                            name === BiometricResult.USER_CHOICE_YES -> {
                                callOriginWasBrowser = true
                                viewModel.handleTouchIdEnabled()
                            }

                            else -> {
                                callOriginWasBrowser = false
                                buildBiometricErrorModel("Unknown error", 0)
                            }
                        }
                    }

                    else -> {
                        callOriginWasBrowser = false
                        buildBiometricErrorModel("Unknown error", 0)
                    }
                }
                // Each branch above assigns the flag exactly once, so every result produces
                // exactly one bridge response.
                webViewJSInterface.biometricResponse(model, callOriginWasBrowser)
            }
    }

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        log.d("(onCreate) $this; URL: ${arguments?.getString(PARAM_URL_TO_LOAD)}")
        // Passing false means a missing permission does nothing here instead of opening settings.
        // The coroutine inside waits until the fragment is started.
        forceGetCurrentLocation(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        log.d("(onCreateView) URL: ${arguments?.getString(PARAM_URL_TO_LOAD)}")
        binding = TvgFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Dropping the binding releases the destroyed view hierarchy, and later binding?. calls become
     * no-ops.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        log.d("(onViewCreated) URL: ${arguments?.getString(PARAM_URL_TO_LOAD)}")
        // Renders the WebView on a hardware layer.
        binding?.tvgWebView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // The bridge's callbacks let the page ask for a location fetch (which may open settings),
        // start the biometric flow, or consume pending in-app messages.
        webViewJSInterface = WebViewJSInterface(
            activity = requireActivity(),
            webView = binding?.tvgWebView,
            askLocationCallback = { forceGetCurrentLocation(true) },
            askBiometricCallback = { checkBiometric() },
            consumeBrazeInAppMessages = { pushManager.brazeConsumeInAppMessages() }
        )
        pushManager.setupWebView(webViewJSInterface)
        salesforceSessionStateListener.setupWebView(webViewJSInterface)
        // Fires when the page reports it has loaded. If the splash is still showing, location
        // updates start here because onResume starts them only once isLoaded is true. The call
        // that follows then makes the WebView visible.
        viewModel.isPageLoadedLiveData.observe(viewLifecycleOwner) {
            viewModel.saveSplashScreenInactive()
            if (!isLoaded()) {
                log.d("(onViewCreated) Starting location settings, if needed")
                startLocationUpdates()
            }
            handleTvgWebViewSuccess()
        }

        // Navigation intents from the view model are started through the host activity.
        viewModel.navigateLivedata.observe(viewLifecycleOwner) {
            activity?.startActivity(it)
        }

        val headers = httpHeaders()
        // setupWebView attaches the chrome client, the WebViewClient and the JavaScript bridge
        // before the first load, so the page sees them from the start.
        setupWebView()
        loadUrl(headers)

        // Fallback that shows the WebView after HIDE_SPLASH_DELAY (4 s) even if the page-loaded
        // signal has not arrived.
        Handler(Looper.getMainLooper())
            .postDelayed({
                hideSplashAndShowWebView()
            }, HIDE_SPLASH_DELAY)
    }

    /**
     * With no URL argument, the default endpoint loads and cleanCookies is true. With an argument,
     * that URL loads and cleanCookies is false.
     */
    private fun loadUrl(headers: MutableMap<String, String>) {
        if (arguments?.getString(PARAM_URL_TO_LOAD) == null) {
            log.d("(onViewCreated) Loading URL $endpointUrl")
            loadWebViewUrl(endpointUrl, headers, true)
        } else {
            var urlString = arguments?.getString(PARAM_URL_TO_LOAD) ?: ""
            if (urlString.startsWith("tvg:") || urlString.startsWith("fdracing:")) {
                // this would be a deep link, replace the scheme with our host
                val endpoint = context?.getString(R.string.endpoint_url)
                urlString = endpoint + urlString.substringAfter("//")
            }
            log.d("(onViewCreated) Loading deepLink URL $urlString")
            loadWebViewUrl(urlString, headers, false)
            // Consumes the argument, so a later recreation of the view loads the default endpoint
            // instead of repeating the deep link.
            arguments?.remove(PARAM_URL_TO_LOAD)
        }
    }

    /**
     * Also reached from handleTvgWebViewSuccess and the delayed fallback. Making the WebView
     * visible is what flips isLoaded to true.
     */
    private fun hideSplashAndShowWebView() {
        binding?.tvgSplash?.visibility = View.GONE
        binding?.tvgWebView?.visibility = View.VISIBLE
        binding?.tvgProgressBar?.visibility = View.GONE
    }

    private fun loadWebViewUrl(url: String, httpHeaders: Map<String, String>, cleanCookies: Boolean) {
        // Reachability is always checked against endpointUrl, even when a deep link is being
        // loaded. Both branches post to the UI thread, so the callback's thread does not matter.
        viewModel.checkNetworkAvailability(endpointUrl) { networkAvailable ->
            if (networkAvailable) {
                loadUrl(url, httpHeaders, cleanCookies)
            } else {
                showNetworkDialog(url, httpHeaders, cleanCookies)
            }
        }
    }

    private fun loadUrl(url: String, httpHeaders: Map<String, String>, cleanCookies: Boolean) {
        activity?.runOnUiThread {
            binding?.let { binding ->
                with(binding.tvgWebView) {
                    // The service-worker unregister script is passed first, then the target URL
                    // with headers and the cookie flag.
                    loadURL(CHROMIUM_JS_BUGFIX)
                    loadURL(url, httpHeaders, cleanCookies)
                }
            }
        }
    }

    /**
     * The neutral button retries the full check-then-load path, which shows a new dialog if the
     * network is still down.
     */
    private fun showNetworkDialog(url: String, httpHeaders: Map<String, String>, cleanCookies: Boolean) {
        context?.let {
            val builder = AlertDialog.Builder(it)
                .setTitle(R.string.no_connection_dialog_title)
                .setMessage(R.string.no_connection_dialog_message)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(
                    getString(R.string.no_connection_dialog_button_positive),
                    null
                )
                .setNeutralButton(
                    getString(R.string.no_connection_dialog_button_neutral)
                ) { _, _ ->
                    loadWebViewUrl(url, httpHeaders, cleanCookies)
                }

            activity?.runOnUiThread {
                val dialog = builder.create()
                // The positive button's listener is replaced after show, so tapping it opens
                // wireless settings without dismissing the dialog. Together with
                // setCancelable(false), the dialog stays up until the user picks retry.
                dialog.setOnShowListener {
                    val neutralButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    neutralButton.setOnClickListener {
                        val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                        startActivity(intent)
                    }
                }
                dialog.setCancelable(false)
                dialog.show()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        log.d("(onStart)")
        biometricExecutionRepeated = false
        // Reads the stored wrapper on every start, so a token saved while the fragment was stopped
        // is seen by the next checkBiometric.
        cipherTextWrapper = cryptographyManager.getCipherTextWrapperFromSharedPrefs(
            requireContext(),
            "cipher_text_wrapper",
            Context.MODE_PRIVATE,
            "cipher_text_wrapper"
        )
    }

    override fun onResume() {
        super.onResume()
        log.d("(onResume)")
        // Does nothing before the first load, when the page-loaded observer does this work
        // instead. In-app registration also waits until the stored splash flag is false.
        if (isLoaded()) {
            startLocationUpdates()
            val splashScreenActive = viewModel.getInfo("SPLASH_SCREEN_ACTIVE")
            log.d("(onResume) is loaded! splashScreenActive? $splashScreenActive; Registered for braze in-app messages? $registeredInAppMessage")
            if (!splashScreenActive && !registeredInAppMessage) {
                activity?.let {
                    pushManager.brazeRegisterInAppMessage(it)
                    registeredInAppMessage = true
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        log.d("(onPause)")
        // Stops the periodic updates, cancels any pending one-shot fetch, and unregisters in-app
        // messages, matching what onResume turns back on.
        stopLocationUpdates()
        cancellationTokenSource?.cancel()
        activity?.let {
            log.w("Unregistering for braze in-app messages")
            pushManager.brazeUnregisterInAppMessageManager(it)
            registeredInAppMessage = false
        }
    }

    private fun startLocationUpdates() {
        // Without fine-location permission this does nothing. Updates are delivered on the main
        // looper to locationCallback.
        if (isAccessFineLocationGranted(requireContext())) {
            fusedLocationClient.requestLocationUpdates(
                locationRequest,
                locationCallback,
                Looper.getMainLooper()
            )
        }
    }

    private fun stopLocationUpdates(): Task<Void> {
        // Callers ignore the returned Task.
        return fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    /**
     * whenStarted suspends the block until the lifecycle is at least STARTED. Only a request from
     * the web opens location settings when permission is missing, through the host cast to
     * MainActivity.
     */
    fun forceGetCurrentLocation(locationWasAskedFromWeb: Boolean) = lifecycleScope.launch {
        whenStarted {
            if (isAccessFineLocationGranted(requireContext())) {
                getFineLocation()
            } else if (locationWasAskedFromWeb) {
                (activity as MainActivity).startLocationSettingsIfNeeded()
            }
        }
    }

    @SuppressLint("MissingPermission")
    internal fun getFineLocation() {
        val source = CancellationTokenSource()
        val currentLocationTask: Task<android.location.Location> =
            fusedLocationClient.getCurrentLocation(
                LocationRequest.PRIORITY_HIGH_ACCURACY,
                source.token
            )
        currentLocationTask.addOnCompleteListener { task ->
            if (task.isSuccessful && task.result != null) {
                log.d("getCurrentLocation success")
                updateWebLocation(task.result)
            } else {
                log.e("Location failure (cancel? ${task.isCanceled}): ${task.exception}")
                Toast.makeText(context, R.string.location_error, Toast.LENGTH_SHORT).show()
            }
        }
        // The source is stored after the listener is attached, so onPause can cancel the request
        // while it is still pending.
        cancellationTokenSource = source
    }

    private fun updateWebLocation(location: android.location.Location) {
        // Runs in lifecycleScope, so the work is cancelled when the fragment is destroyed.
        // Geocoding runs on Dispatchers.IO and the bridge call runs back on the main thread.
        lifecycleScope.launch {
            val finalLastValidLocation = lastValidLocation
            val locationToSend = withContext(Dispatchers.IO) {
                // The cache is read once into a local before switching threads, and the IO block
                // compares against that snapshot.
                if (finalLastValidLocation?.isSameAs(location) == true) {
                    finalLastValidLocation
                } else {
                    reverseGeocodeLocation(geoCoder, location, log)
                }
            }
            // Only valid results update the cache. An invalid or null result is still sent to the
            // page below.
            if (locationToSend?.isValid() == true) {
                lastValidLocation = locationToSend
            } else {
                log.e("invalid new location missing state")
            }
            log.d("updateWebLocation geocoded location $locationToSend")
            webViewJSInterface.locationResponse(locationToSend)
        }
    }

    /**
     * Runs on every page-loaded event. It shows the WebView, registers for in-app messages once,
     * then consumes any pending messages.
     */
    private fun handleTvgWebViewSuccess() {
        hideSplashAndShowWebView()

        log.d("Registered for braze in-app messages? $registeredInAppMessage")
        if (!registeredInAppMessage) {
            activity?.let {
                pushManager.brazeRegisterInAppMessage(it)
                registeredInAppMessage = true
            }
        }

        pushManager.brazeConsumeInAppMessages()
    }

    /**
     * Returns true if the back press was consumed. With no chrome client it returns false at once;
     * otherwise the client is asked first, and the WebView's own history is used only if the
     * client did not handle it.
     */
    fun webViewBack(): Boolean {
        val handledByClient = webClient?.onBackPressed() ?: return false
        var webViewWentBack = false

        if (!handledByClient) {
            with(binding?.tvgWebView) {
                if (this?.canGoBack() == true) {
                    goBack()
                    webViewWentBack = true
                }
            }
        }

        return handledByClient || webViewWentBack
    }

    fun notifyFlowClosed(screen: StringUtils.AW.Screens) {
        webViewJSInterface.notifyFlowClosed(screen)
    }

    /**
     * Visibility of the WebView doubles as the loaded flag, which hideSplashAndShowWebView sets.
     */
    private fun isLoaded() = binding?.tvgWebView?.visibility == View.VISIBLE

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // The fullscreen-capable chrome client gets the normal and video containers plus the
        // WebView, and is what webViewBack consults.
        webClient =
            object : FullscreenEnabledWebChromeClient(
                requireContext(),
                binding?.nonVideoLayout,
                binding?.videoLayout,
                binding?.tvgWebView
            ) {

                override fun onGeolocationPermissionsShowPrompt(
                    origin: String,
                    callback: GeolocationPermissions.Callback,
                ) {
                    // Grants geolocation to every origin without asking, with retain false so the
                    // grant is not remembered.
                    callback.invoke(origin, true, false)
                }

                override fun onPermissionRequest(request: PermissionRequest) {
                    log.d("Requesting permission: $request,,, ${request.origin}")
                    // Only the first video-capture resource opens a dialog, and break ends the
                    // loop. Allow grants just video capture, even if other resources were
                    // requested too.
                    for (permission in request.resources) {
                        when (permission) {
                            PermissionRequest.RESOURCE_VIDEO_CAPTURE -> {
                                val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
                                builder.setTitle("Allow Permission to camera")
                                builder.setPositiveButton(
                                    "Allow"
                                ) { dialog, _ ->
                                    dialog.dismiss()
                                    request.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
                                    log.d("Granted camera")
                                }
                                builder.setNegativeButton(
                                    "Deny"
                                ) { dialog, _ ->
                                    dialog.dismiss()
                                    request.deny()
                                    log.w("Denied camera")
                                }
                                val dialog = builder.create()
                                dialog.show()
                                break
                            }

                            else -> {}
                        }
                    }
                }
            }

        // Fullscreen changes choose the insets-controller path on API 30 (R) and above and the
        // legacy flag path below it.
        webClient!!.setOnToggledFullscreen(object :
                FullscreenEnabledWebChromeClient.ToggledFullscreenCallback {
                override fun toggledFullscreen(fullscreen: Boolean) {
                    if (fullscreen) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            hideSystemUiOnRAndAbove()
                        } else {
                            hideSystemUiBelowR()
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            showSystemUiOnRAndAbove()
                        } else {
                            showSystemUiBelowR()
                        }
                    }
                }
            })

        binding?.tvgWebView?.let { webView ->
            webView.webChromeClient = webClient
            // History, form data and the cache, including disk files (true), are cleared before
            // the first load.
            webView.clearHistory()
            webView.clearFormData()
            webView.clearCache(true)
            webView.webViewClient = viewModel.provideWebViewClient()
            @Suppress("DEPRECATION")
            webView.addJavascriptInterface(webViewJSInterface, "androidBridge")
        }
    }

    private fun hideSystemUiBelowR() {
        // legacy fullscreen: hide the system bars and keep the screen on
        activity?.window?.let {
            with(it) {
                @Suppress("DEPRECATION")
                with(attributes) {
                    // Window flags are ORed in, and attributes must be reassigned for the window
                    // to apply them.
                    flags =
                        flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
                    flags =
                        flags or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    attributes = this
                }

                @Suppress("DEPRECATION")
                decorView.systemUiVisibility =
                    SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    SYSTEM_UI_FLAG_LOW_PROFILE or
                    SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    SYSTEM_UI_FLAG_FULLSCREEN
            }
        }
    }

    private fun showSystemUiBelowR() {
        activity?.window?.let {
            with(it) {
                @Suppress("DEPRECATION")
                with(attributes) {
                    // Clears only the two flags that hideSystemUiBelowR set, by ANDing with their
                    // inverted masks.
                    flags =
                        flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
                    flags = flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON.inv()
                    attributes = this
                }

                @Suppress("DEPRECATION")
                decorView.systemUiVisibility = SYSTEM_UI_FLAG_VISIBLE
            }
        }
    }

    private fun hideSystemUiOnRAndAbove() {
        activity?.window?.let {
            with(it) {
                // Lets content draw behind the system bars; the bars are hidden and reappear
                // temporarily on swipe.
                WindowCompat.setDecorFitsSystemWindows(this, false)
                binding?.tvgWebView?.let { view ->
                    WindowInsetsControllerCompat(this, view).let { windowInsetsController ->
                        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
                        windowInsetsController.systemBarsBehavior =
                            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    }
                }
            }
        }
    }

    private fun showSystemUiOnRAndAbove() {
        activity?.window?.let {
            with(it) {
                binding?.tvgWebView?.let { view ->
                    WindowCompat.setDecorFitsSystemWindows(this, true)
                    WindowInsetsControllerCompat(this, view)
                        .show(WindowInsetsCompat.Type.systemBars())
                }
            }
        }
    }

    private fun httpHeaders(): MutableMap<String, String> {
        val headers = mutableMapOf<String, String>()
        headers[CLIENT_APP_KEY] = getString(R.string.android_tag)
        // The client-app header goes in first, so a view-model header with the same key would
        // override it.
        headers.putAll(viewModel.getHeaders())
        return headers
    }

    /**
     * Any stored wrapper leads to the decryption prompt, whether or not the user is logged in.
     * Without one, a logged-in user goes to registration if biometrics are available, and a
     * logged-out user goes to checkTouchIdStatus.
     */
    private fun checkBiometric() {
        viewModel.getInfo("isLoggedIn").let { isLoggedIn ->
            if (isLoggedIn) {
                if (cipherTextWrapper == null) {
                    log.d("User is logged in. TouchId NOT registered")
                    if (checkBiometricAvailability()) {
                        callBiometricActivity()
                    }
                } else {
                    log.d("User is logged in. TouchId already registered")
                    showBiometricPromptForDecryption()
                }
            } else {
                if (cipherTextWrapper == null)
                    checkTouchIdStatus()
                else {
                    log.d("User is NOT logged in. TouchId already registered")
                    showBiometricPromptForDecryption()
                }
            }
        }
    }

    private fun checkTouchIdStatus() {
        viewModel.hasTouchIdWithToken().let { hasTouchIdWithToken ->
            if (hasTouchIdWithToken) {
                log.w("User is NOT logged in, but has logged before. TouchId NOT registered")
                if (checkBiometricAvailability()) {
                    callBiometricActivity()
                }
            } else {
                buildBiometricErrorModel("User must login first", 0).let { model ->
                    webViewJSInterface.biometricResponse(model, false)
                }
            }
        }
    }

    /**
     * The cipher is initialized from the named key and the stored IV, and a successful prompt
     * calls decryptServerTokenFromStorage. The return skips the key reset below.
     */
    private fun showBiometricPromptForDecryption() {
        val secretKeyName = getString(R.string.biometrics_secret_key_name)
        cipherTextWrapper?.let { textWrapper ->
            if (checkAvailability(requireContext())) {
                try {
                    val cipher = cryptographyManager.getInitializedCipherForDecryption(
                        secretKeyName,
                        textWrapper.initializationVector
                    )
                    biometricPrompt = createBiometricPrompt(
                        requireActivity() as MainActivity,
                        this::decryptServerTokenFromStorage
                    )
                    val promptInfo = createPromptInfo(requireActivity() as MainActivity)
                    activity?.runOnUiThread {
                        biometricPrompt.authenticate(
                            promptInfo,
                            BiometricPrompt.CryptoObject(cipher)
                        )
                    }
                    return
                } catch (e: KeyPermanentlyInvalidatedException) {
                    log.e("There was an error initializing biometric prompt: ${e.message}")
                }
            }
        }

        // Also reached when there is no wrapper or biometrics are unavailable. After the key is
        // reset, the first pass sets the flag and recurses; a second arrival here sends an error
        // carrying the stored TOUCH_ID_ENABLED value.
        cryptographyManager.resetSecretKey(secretKeyName)
        if (biometricExecutionRepeated) {
            val model = buildBiometricErrorModel(
                "User probably removed biometric info from the device",
                0,
                viewModel.getInfo("TOUCH_ID_ENABLED")
            )
            webViewJSInterface.biometricResponse(model, false)
        } else {
            log.w("User probably removed biometric info. Trying again")
            biometricExecutionRepeated = true
            showBiometricPromptForDecryption()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @RequiresApi(Build.VERSION_CODES.M)
    internal fun decryptServerTokenFromStorage(authResult: BiometricPrompt.AuthenticationResult) {
        log.d("Successfully logged in with biometric once again")

        webViewJSInterface.biometricResponse(viewModel.handleTouchIdEnabled(), true)
    }

    private fun checkBiometricAvailability(): Boolean {
        return checkAvailability(requireContext())
    }

    /**
     * Assigned in onAttach. callBiometricActivity relies on that having happened first.
     */
    private lateinit var biometricIntentLauncher: ActivityResultLauncher<Intent>
    private fun callBiometricActivity() {
        biometricIntentLauncher.launch(Intent(requireContext(), BiometricActivity::class.java))
    }

    /**
     * Internal and assigned in onAttach; updateWebLocation passes it to reverseGeocodeLocation.
     */
    internal lateinit var geoCoder: Geocoder

    companion object {

        /**
         * 1000 × 60 × 3 = 180000 ms.
         */
        private const val LOCATION_REQUEST_INTERVAL = 1000L * 60L * 3L // 3 mins, in milliseconds

        private const val CLIENT_APP_KEY = "x-clientapp"

        /**
         * Argument key for the URL to open. It is removed after the first load.
         */
        private const val PARAM_URL_TO_LOAD = "URL_TO_LOAD"

        private const val HIDE_SPLASH_DELAY = 4000L

        /**
         * JavaScript that unregisters every service worker registration of the current page. It is
         * loaded before each target URL.
         */
        private const val CHROMIUM_JS_BUGFIX =
            "navigator.serviceWorker.getRegistrations().then(function(registrations){" +
            "for(let registration of registrations){registration.unregister();}" +
            "});"

        fun getInstance(url: String?) = TvgFragment().apply {
            // The literal text "null" is treated like null, so both create a fragment with no
            // arguments that loads the default endpoint.
            if (url != null && url != "null") {
                arguments = Bundle().apply { putString(PARAM_URL_TO_LOAD, url) }
            }
        }
    }
}
