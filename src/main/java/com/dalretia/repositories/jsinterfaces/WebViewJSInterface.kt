/*
 * Bridges a WebView page and native Android code: the page calls postMessage with a JSON command,
 * the command is parsed into a Model and routed by its type to a handler, and handlers answer by
 * serialising a Model back into JavaScript through dispatchMessage. Login, join and geolocation
 * handlers fetch a session from flowService, then start geolocation through velvetecService, whose
 * results come back through geoCallback. Login state, tokens and Touch ID preferences are kept in
 * tvgDatabase, which several handlers read and write. The hosting screen feeds results back
 * through notifyFlowClosed, locationResponse, biometricResponse and cameraResponse, and the cached
 * initialLocation links locationResponse to later init and biometric replies.
 */
package com.dalretia.repositories.jsinterfaces

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import com.cylanix.android.awflows.model.SessionData
import com.cylanix.android.awflows.session.GetSessionHint
import com.cylanix.android.awflows.ui.acceptterms.AcceptTermsActivity
import com.cylanix.android.awflows.ui.deposit.DepositActivity
import com.cylanix.android.awflows.ui.home.AccountHomeActivity
import com.cylanix.android.awflows.ui.responsibleplay.ResponsiblePlayActivity
import com.cylanix.android.awflows.ui.taxinfo.TaxInfoActivity
import com.cylanix.android.awflows.ui.transactions.TransactionsActivity
import com.cylanix.android.awflows.ui.verification.VerificationActivity
import com.cylanix.android.awflows.ui.withdrawal.WithdrawalActivity
import com.cylanix.android.awgeolocation.session.GeolocationSession
import com.google.gson.JsonSyntaxException
import com.dalretia.R
import com.dalretia.biometric.BiometricUtils
import com.dalretia.braze.PushManager
import com.dalretia.model.Appsflyer
import com.dalretia.model.BuildConfigWrapper
import com.dalretia.model.VelvetecResponse
import com.dalretia.model.Location
import com.dalretia.model.Model
import com.dalretia.model.Payload
import com.dalretia.model.Result
import com.dalretia.model.buildDispatchModel
import com.dalretia.repositories.TvgDatabase
import com.dalretia.services.FlowService
import com.dalretia.services.VelvetecService
import com.dalretia.services.GeolocationCallback
import com.dalretia.services.Reason
import com.dalretia.services.SalesforceService
import com.dalretia.services.toGeoSession
import com.dalretia.utils.CameraUtils
import com.dalretia.utils.GsonBuilder
import com.dalretia.utils.Logger
import com.dalretia.utils.StorageUtils
import com.dalretia.utils.StringUtils
import com.dalretia.webView.FullscreenEnabledWebView
import java.util.Date
import java.util.TimeZone
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import siftscience.android.Sift

/**
 * The three callbacks are supplied by the host so this class can start location, biometric and
 * Braze in-app work without owning that UI itself.
 */
class WebViewJSInterface(
    private val activity: Activity,
    private val webView: FullscreenEnabledWebView?,
    private val askLocationCallback: () -> Unit,
    private val askBiometricCallback: () -> Unit,
    private val consumeBrazeInAppMessages: () -> Unit,
) : KoinComponent {

    private val log: Logger by inject()
    private val pushManager: PushManager by inject()
    private val cookieManager: CookieManager by inject()
    private val tvgDatabase: TvgDatabase by inject()
    private val buildConfig: BuildConfigWrapper by inject()
    /**
     * The flow, geolocation and chat services are resolved lazily on first use, each built with
     * the hosting activity as a Koin parameter.
     */
    private val flowService: FlowService by inject { parametersOf(activity) }
    private val velvetecService: VelvetecService by inject { parametersOf(activity) }
    private val salesforceService: SalesforceService by inject { parametersOf(activity) }

    /**
     * Last location delivered through locationResponse; initResponse and biometricResponse read
     * it, and it stays null until the host reports one.
     */
    private var initialLocation: Location? = null

    /**
     * Called by the page on a WebView background thread rather than the UI thread, so replies go
     * through dispatchMessage, which moves the WebView call onto the UI thread.
     */
    @JavascriptInterface
    fun postMessage(modelAsJSon: String) {
        // Input that fails to parse yields null and the whole message is dropped; any type not
        // matched below is only logged.
        parseModel(modelAsJSon)?.let { model ->
            when (model.type) {
                "@@INIT" -> initResponse()
                "LOGIN_SUCCESS" -> loginSuccessCallback(model.payload)
                "LOGOUT_SUCCESS" -> logoutSuccessCallback()
                "TOKEN_UPDATE" -> tokenUpdate(model.payload)

                // Login and session refresh share one handler and differ only in the completion
                // event sent back; geolocation is started only for the login case.
                StringUtils.AW.Login.TRIGGER_LOGIN.name -> handleLoginFlow(StringUtils.AW.Login.LOGIN_FLOW_COMPLETE)
                StringUtils.AW.Login.REFRESH_SESSION.name -> handleLoginFlow(StringUtils.AW.Login.REFRESH_SESSION_COMPLETED)
                StringUtils.AW.Login.TRIGGER_JOIN.name -> handleJoinFlow()
                StringUtils.AW.Logout.TRIGGER_LOGOUT.name -> logoutClearSession()

                // This request is accepted but deliberately does nothing, which keeps it out of
                // the ignore log.
                StringUtils.AW.Screens.ACCOUNT_BALANCE.request -> Unit
                StringUtils.AW.Screens.TRANSACTIONS_HISTORY.request -> openTransactions()
                StringUtils.AW.Screens.TAX_INFO.request -> openTaxInfo()
                StringUtils.AW.Screens.ACCEPT_TERMS.request -> openAcceptTerms()
                StringUtils.AW.Screens.VERIFICATION.request -> openVerification()
                StringUtils.AW.Screens.ACCOUNT_MANAGEMENT.request -> openAccountManagement()
                StringUtils.AW.Screens.RESPONSIBLE_PLAY.request -> openResponsiblePlay()
                StringUtils.AW.Screens.DEPOSIT.request -> openDeposit()
                StringUtils.AW.Screens.WITHDRAWAL.request -> openWithdrawal()

                "TOUCH_ID" -> touchIdInteractionCallback()
                "PREFERENCE_TOUCH_ID" -> preferenceTouchId(model.payload?.touchIdEnabled)
                "ASK_LOCATION" -> askLocation()
                // The reason arrives as a string and is mapped to a Reason inside locateUser.
                StringUtils.AW.Velvetec.TRIGGER_GEOLOCATION.name -> locateUser(model.payload?.reason)
                "CHECK_CAMERA_ACCESS" -> CameraUtils.requestPermissions(activity, ::cameraResponse)
                "OPEN_EXTERNAL_APP" -> openExternalApp(model.payload?.openExternalApp)
                "OPEN_CROSS_APP" -> openCrossApp(model.payload?.appUrl, model.payload?.storeUrl, model.payload?.linkType)
                "ADVERTISING_IDENTIFIER" -> advertisingIdentifier()
                "DOWNLOAD_FILE" -> StorageUtils.requestDownloadFile(activity, model.payload, tvgDatabase.getInformation("tvg3_token"))
                "APPSFLYER_EVENT" -> appsFlyerEvent(model.payload?.appsflyer)
                "ASK_PUSH_NOTIFICATION_STATE" -> askPushNotificationState(model.payload?.silent)

                "BRAZE_INITIALIZE" -> pushManager.brazeContentCardsSubscription()
                "BRAZE_CHANGE_USER" -> pushManager.brazeChangeUser(model.payload)
                "BRAZE_REFRESH_CONTENT_CARDS" -> pushManager.brazeRefreshContentCards()
                "BRAZE_DISMISS_CONTENT_CARD" -> pushManager.brazeDismissContentCard(model.payload)
                "BRAZE_CLICK_CONTENT_CARD" -> pushManager.brazeClickContentCard(model.payload)
                "BRAZE_REMOVE_SUBSCRIPTION" -> pushManager.brazeRemoveSubscription()
                "BRAZE_CONTENT_CARDS_SUBSCRIPTION" -> pushManager.brazeContentCardsSubscription()
                "BRAZE_READ_CONTENT_CARDS" -> pushManager.brazeReadContentCards(model.payload)
                "BRAZE_LOG_EVENT" -> pushManager.brazeLogEvent(model.payload)

                "LIVE_CHAT" -> openLiveChat(model.payload)

                else -> ignoreIncomeMessage(model.type.orEmpty())
            }
        }
    }

    /**
     * Receives the type, or an empty string when the model had none, so the log line is always
     * written.
     */
    private fun ignoreIncomeMessage(type: String) {
        log.d("Ignoring type: $type")
    }

    /**
     * Serialises any value to JSON and evaluates it as a call on the page's mediator channel; the
     * typeof guard makes the script a no-op when the page has not defined mediatorChannels yet.
     */
    fun <T> dispatchMessage(information: T) {
        try {
            // A null argument leaves informationWrapped null, and string interpolation then writes
            // the literal text null, so the page receives dispatch((null)).
            val informationWrapped = if (information != null) GsonBuilder.getInstance().toJson(information) else null
            val informationAsString = """typeof mediatorChannels !== "undefined" && $MEDIATOR_CONTRACT.dispatch((${informationWrapped}));"""
            // The message may carry session tokens, so its content is not logged
            log.d("Dispatching message to web view")

            // evaluateJavascript must run on the UI thread, while most callers here run on the
            // JavaScript bridge thread or service callbacks.
            activity.runOnUiThread {
                webView?.evaluateJavascript(informationAsString, null)
            }
        } catch (ex: Exception) {
            // Serialisation failures are logged and swallowed, so a failed reply is never surfaced
            // to the caller.
            log.e("Error dispatching message: ${ex.message}")
        }
    }

    /** Parser */
    private fun parseModel(payloadAsJSon: String): Model? {
        return try {
            // Gson may return null for blank input, hence the safe call on this when logging.
            GsonBuilder.getInstance().fromJson(payloadAsJSon, Model::class.java).apply {
                // Only the type is logged, the payload may carry tokens
                log.d("Parsed '${this?.type}'")
            }
        } catch (ex: JsonSyntaxException) {
            // Only malformed JSON is caught; the caller treats the resulting null as a message to
            // skip.
            log.e("Error parsing command: ${ex.message}")
            null
        }
    }

    /** State */
    private fun initResponse() {
        // Debug log of whether the Touch ID key has been stored at all and what its boolean value
        // reads as.
        log.d("(initResponse) touchIdEnabled exists? ${tvgDatabase.keyExists("TOUCH_ID_ENABLED")}; ${tvgDatabase.getBooleanInformation("TOUCH_ID_ENABLED")}")
        val availableStatus = BiometricUtils.checkAvailability(activity)
        // A missing TOUCH_ID_ENABLED key is reported to the page as false.
        val touchIdEnabled = tvgDatabase.getNullableBooleanInformation("TOUCH_ID_ENABLED", false)
        val accountId = tvgDatabase.getInformation("account_id")
        // Time zone is sent as an ID such as America/New_York, not as an offset.
        val timeZone = TimeZone.getDefault().id
        // Both seeds are the current epoch time in milliseconds as text, taken from two separate
        // Date calls, so they can differ by a millisecond.
        val sportsbookSeed = Date().time.toString()
        val sessionGenerationSeed = Date().time.toString()
        // May be null when no connectivity service or active network is available.
        val connectionType = getCurrentConnectionType()
        // Null until the host has called locationResponse at least once.
        val location = initialLocation
        val appVersion = buildConfig.versionName

        // connectionStatus is sent as the fixed value 1 on every init.
        dispatchMessage(
            Model(
                type = "INIT_RESPONSE",
                payload = Payload(
                    biometricAvailabilityState = availableStatus,
                    touchIdEnabled = touchIdEnabled,
                    accountId = accountId,
                    timeZone = timeZone,
                    sportsbookSeed = sportsbookSeed,
                    sessionGenerationSeed = sessionGenerationSeed,
                    connectionStatus = 1,
                    connectionType = connectionType,
                    initialLocation = location,
                    appVersion = appVersion
                )
            )
        )

        // Written after the reply is dispatched, on every init, not only the first.
        tvgDatabase.saveInformation("app_has_initialized_once", true)
    }

    /**
     * Wraps flowService.getSession with the region read from cookies; onResult defaults to a no-op
     * so callers that only need the side effects can omit it.
     */
    private fun getSession(
        hint: GetSessionHint? = null,
        onResult: (Result<SessionData>) -> Unit = {}
    ) {
        // An empty region is passed on unchanged when no region cookie exists.
        val region = getRegion()
        flowService.getSession(region, hint, onResult)
    }

    /**
     * Reads the region from cookies set for the endpoint URL; for example "a=1;
     * X-Sportsbook-Region=nj" splits on ";" into "a=1" and " X-Sportsbook-Region=nj", the second
     * matches, and the text after its last "=" gives "nj".
     */
    private fun getRegion(): String {
        val context = activity.getString(R.string.endpoint_url)
        val cookies: String? = cookieManager.getCookie(context)
        // Missing cookies or a missing region cookie both end in an empty string via orEmpty.
        return cookies?.split(COOKIES_DELIMITER)?.firstOrNull { cookie ->
            cookie.contains(REGION_COOKIE_KEY)
        }?.split(COOKIE_VALUE_DELIMITER)?.last().orEmpty()
    }

    /** User */
    private fun handleLoginFlow(
        responseType: StringUtils.AW.Login
    ) {
        // Runs when the session request completes; a reply is dispatched whatever the outcome,
        // with the failure flag left null on success.
        val onResult: (Result<SessionData>) -> Unit = { result ->
            val payload = Payload()
            var hasSessionFailed: Boolean? = null

            if (result is Result.Success) {
                // Copies the session credentials into the reply so the page can use the native
                // session.
                payload.apply {
                    token = result.value.authToken
                    accountId = result.value.userId
                    sessionID = result.value.sessionId
                }
                // Ties fraud tracking to the signed-in user; the error path unsets it again.
                Sift.setUserId(result.value.userId)

                tvgDatabase.saveInformation("isLoggedIn", true)
                // In-app messages are consumed only after isLoggedIn is stored.
                consumeBrazeInAppMessages()

                // Session refresh skips geolocation, so only a full login triggers a location
                // check.
                if (responseType == StringUtils.AW.Login.LOGIN_FLOW_COMPLETE) {
                    getGeolocation(
                        geoSession = result.value.toGeoSession(),
                        reason = Reason.LOGIN
                    )
                }
            }

            if (result is Result.Error) {
                // Error text is passed to the page alongside hasSessionFailed = true.
                payload.message = result.message
                hasSessionFailed = true
                Sift.unsetUserId()
            }

            dispatchMessage(Model(responseType.name, payload, hasSessionFailed))
        }
        // No hint is given here, unlike the join flow, which asks for a new user session.
        getSession(onResult = onResult)
    }

    /**
     * Starts a session for a new user and reports the outcome the same way a completed login is
     * reported, including the geolocation check.
     */
    private fun handleJoinFlow() {
        getSession(GetSessionHint.NewUser) { result ->
            val payload = Payload()
            // Sent as the Model's third argument, the same slot the login flow fills with
            // hasSessionFailed.
            var showErrorMessage: Boolean? = null

            // Unlike the login flow, this path neither stores isLoggedIn nor consumes Braze in-app
            // messages.
            if (result is Result.Success) {
                payload.apply {
                    token = result.value.authToken
                    accountId = result.value.userId
                    sessionID = result.value.sessionId
                }

                // Geolocation starts before the Sift user is set, and both happen before the reply
                // is dispatched.
                getGeolocation(
                    geoSession = result.value.toGeoSession(),
                    reason = Reason.LOGIN
                )
                Sift.setUserId(result.value.userId)
            }

            // A Result that is neither Success nor Error still produces a reply, with an empty
            // payload and a null flag.
            if (result is Result.Error) {
                payload.message = result.message
                showErrorMessage = true
                Sift.unsetUserId()
            }

            // A finished join is reported with the login completion event
            dispatchMessage(Model(StringUtils.AW.Login.LOGIN_FLOW_COMPLETE.name, payload, showErrorMessage))
        }
    }

    /**
     * Each of the screen openers below pairs an activity with its Screens entry, whose request
     * code lets the host map the returned result back to that flow.
     */
    private fun openAcceptTerms() {
        openFlowScreens(
            screen = AcceptTermsActivity::class.java,
            event = StringUtils.AW.Screens.ACCEPT_TERMS
        )
    }

    private fun openVerification() {
        openFlowScreens(
            screen = VerificationActivity::class.java,
            event = StringUtils.AW.Screens.VERIFICATION
        )
    }

    private fun openDeposit() {
        openFlowScreens(
            screen = DepositActivity::class.java,
            event = StringUtils.AW.Screens.DEPOSIT
        )
    }

    private fun openWithdrawal() {
        openFlowScreens(
            screen = WithdrawalActivity::class.java,
            event = StringUtils.AW.Screens.WITHDRAWAL
        )
    }

    private fun openTransactions() {
        openFlowScreens(
            screen = TransactionsActivity::class.java,
            event = StringUtils.AW.Screens.TRANSACTIONS_HISTORY
        )
    }

    private fun openResponsiblePlay() {
        openFlowScreens(
            screen = ResponsiblePlayActivity::class.java,
            event = StringUtils.AW.Screens.RESPONSIBLE_PLAY
        )
    }

    private fun openTaxInfo() {
        openFlowScreens(
            screen = TaxInfoActivity::class.java,
            event = StringUtils.AW.Screens.TAX_INFO
        )
    }

    private fun openAccountManagement() {
        openFlowScreens(
            screen = AccountHomeActivity::class.java,
            event = StringUtils.AW.Screens.ACCOUNT_MANAGEMENT
        )
    }

    /**
     * Uses startActivityForResult so the host receives the screen's result with event.requestCode
     * and can then call notifyFlowClosed.
     */
    private fun openFlowScreens(
        screen: Class<*>,
        event: StringUtils.AW.Screens,
    ) {
        val intent = Intent(activity, screen)
        activity.startActivityForResult(intent, event.requestCode)
    }

    /**
     * Sends the screen-specific close event first and the generic modal-closed event second, so
     * the page sees them in that order.
     */
    fun notifyFlowClosed(screen: StringUtils.AW.Screens) {
        dispatchMessage(Model(screen.response))
        dispatchMessage(Model("USER_CLOSED_MODAL"))
    }

    /** Geolocation */
    private fun locateUser(reason: String?) {
        // Needs a fresh session before geolocating, because the geolocation session is derived
        // from it.
        getSession { result ->
            if (result is Result.Success) {
                // An unknown or null reason string is passed as an empty string to
                // Reason.getByValue.
                getGeolocation(
                    geoSession = result.value.toGeoSession(),
                    reason = Reason.getByValue(reason.orEmpty())
                )
            }
            // A failed session during geolocation logs the user out, sending CLEAR_SESSION with
            // the error message and error = true.
            if (result is Result.Error) {
                logoutClearSession(result.message, true)
            }
        }
    }

    /**
     * The config and callback must be set before locateUser, otherwise results would not be routed
     * to geoCallback.
     */
    private fun getGeolocation(
        geoSession: GeolocationSession,
        reason: Reason
    ) {
        velvetecService.setConfig(geoSession, GeolocationCallback(::geoCallback))
        velvetecService.locateUser(reason.value)
    }

    /**
     * Progress sends a bare in-progress event and stops; success and error each dispatch the model
     * built from the response.
     */
    internal fun geoCallback(result: Result<VelvetecResponse>) {
        if (result is Result.Progress) {
            dispatchMessage(Model(StringUtils.AW.Velvetec.GEOLOCATION_IN_PROGRESS.name))
            return
        }

        if (result is Result.Success<VelvetecResponse>) {
            log.d("Success: ${result.value}", "VELVETEC_RESULT")

            dispatchMessage(result.value.buildDispatchModel())
        }

        if (result is Result.Error<VelvetecResponse>) {
            log.e("Rejected: ${result.value}", "VELVETEC_RESULT")
            // An error without a response value dispatches null, which reaches the page as
            // dispatch((null)).
            dispatchMessage(result.value?.buildDispatchModel())
        }
    }

    /** Auth */
    private fun getCurrentConnectionType(): String? {
        // The cast is nullable, so a missing service yields a null connection type instead of an
        // exception.
        val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return connectivityManager?.let {
            val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            // Null capabilities, for example with no active network, also give null.
            capabilities?.run {
                when {
                    // Any transport other than Wi-Fi, such as Ethernet, is reported as CELLULAR.
                    hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WiFi"
                    else -> "CELLULAR"
                }
            }
        }.also {
            log.d("(initResponse) connectionType: $it")
        }
    }

    /**
     * Stores the credentials the page reports after its own login and decides whether to offer
     * biometric setup.
     */
    private fun loginSuccessCallback(payload: Payload?) {
        log.d("(loginSuccessCallback)")

        // Null payload fields are passed through to saveInformation as null values.
        tvgDatabase.saveInformation("account_id", payload?.accountId)
        tvgDatabase.saveInformation("token", payload?.token)
        tvgDatabase.saveInformation("tvg3_token", payload?.tvgThreeToken)
        tvgDatabase.saveInformation("accessToken", payload?.accessToken)
        tvgDatabase.saveInformation("refreshToken", payload?.refreshToken)
        tvgDatabase.saveInformation("hasLoginOnce", true)
        tvgDatabase.saveInformation("isLoggedIn", true)

        var showBiometricScreen = true
        // A missing TOUCH_ID_ENABLED key reads as true here, so a first login prompts unless
        // biometric setup was already recorded as configured.
        if (!tvgDatabase.getBooleanInformation("TOUCH_ID_ENABLED", true)
            || tvgDatabase.keyExists("TOUCH_ID_CONFIGURED")) {
            showBiometricScreen = false
        }
        log.d("(loginSuccessCallback) showBiometricScreen? $showBiometricScreen")

        // For example enabled true and no TOUCH_ID_CONFIGURED key shows the prompt; enabled false,
        // or the key present, skips it.
        if (showBiometricScreen) {
            askBiometricCallback()
        }

        // Runs on every login success, whether or not the biometric prompt was shown.
        consumeBrazeInAppMessages()
    }

    /**
     * Only the access and refresh tokens are replaced; other stored credentials stay as they are.
     */
    private fun tokenUpdate(payload: Payload?) {
        tvgDatabase.saveInformation("accessToken", payload?.accessToken)
        tvgDatabase.saveInformation("refreshToken", payload?.refreshToken)
    }

    /**
     * Removes the tokens and login flag after the page logs out; account_id and token remain
     * stored, and initResponse still reads account_id.
     */
    private fun logoutSuccessCallback() {
        tvgDatabase.deleteInformation("tvg3_token")
        tvgDatabase.deleteInformation("accessToken")
        tvgDatabase.deleteInformation("refreshToken")
        tvgDatabase.deleteInformation("isLoggedIn")
    }

    /**
     * Clears the native flow session and tells the page to drop its session; called with defaults
     * for a user logout and with a message and error flag when a session lookup fails.
     */
    private fun logoutClearSession(
        message: String? = null,
        error: Boolean? = null
    ) {
        flowService.clearSession()

        tvgDatabase.deleteInformation("isLoggedIn")
        Sift.unsetUserId()

        dispatchMessage(
            Model(
                type = StringUtils.AW.Logout.CLEAR_SESSION.name,
                payload = Payload(message = message),
                error = error
            )
        )
    }

    /** TouchId */
    private fun touchIdInteractionCallback() {
        // Prompts only when the stored preference is true; otherwise the page receives a biometric
        // error model with code 0.
        val preferenceTouchId = tvgDatabase.getBooleanInformation("TOUCH_ID_ENABLED")
        log.d("(touchIdInteractionCallback) preferenceTouchId: $preferenceTouchId")
        if (preferenceTouchId) {
            askBiometricCallback()
        } else {
            dispatchMessage(BiometricUtils.buildBiometricErrorModel("Preference Touch ID is set to false", 0))
        }
    }

    /** Appsflyer */
    private fun appsFlyerEvent(appsflyer: Appsflyer?) {
        // A null event is skipped without logging.
        appsflyer?.let {
            log.d(it.toString())
            it.trackEvent(activity)
        }
    }

    /** Permissions */
    private fun preferenceTouchId(touchIdEnabled: Boolean?) {
        log.d("Received preferenceTouchId: $touchIdEnabled")
        tvgDatabase.saveInformation("TOUCH_ID_ENABLED", touchIdEnabled)
        if (touchIdEnabled == true) {
            tvgDatabase.deleteInformation("TOUCH_ID_CONFIGURED")
        }
        // The acknowledgement is sent whatever value was stored, including null.
        dispatchMessage(Model("TOUCH_ID_RESPONSE"))
    }

    /**
     * Opens mail and phone links directly and maps other links to a browser URL by their scheme
     * prefix.
     */
    private fun openExternalApp(initialUrl: String?) {
        var externalUrl = initialUrl
        log.d("App external URL received: $externalUrl")

        externalUrl?.let {
            if (externalUrl.startsWith("mailto")) {
                val intent = Intent(Intent.ACTION_SEND).apply {
                    putExtra(Intent.EXTRA_EMAIL, arrayOf(externalUrl.substringAfter(":")))
                    type = "message/rfc822"
                }
                activity.startActivity(Intent.createChooser(intent, ""))
                return
            } else if (externalUrl.startsWith("tel")) {
                // Rebuilds the link as a dial intent, which opens the dialer without placing the
                // call.
                val intent = Intent(
                    Intent.ACTION_DIAL,
                    Uri.parse("tel:${externalUrl.substringAfter(":")}")
                )
                activity.startActivity(intent)
                return
            }
        }
        val gridironRoute = externalUrl?.substringBefore("/", "")
        // Region prefixes are replaced by the configured base URL, dropping the rest of the link;
        // http and https links are kept whole, and anything else, including a null URL, falls back
        // to the endpoint URL.
        externalUrl = if (gridironRoute != null) {
            when(gridironRoute) {
                "nj:" -> buildConfig.urls.nj
                "pa:" -> buildConfig.urls.pa
                "tvg:" -> buildConfig.urls.tvg
                "http:", "https:" -> externalUrl
                else -> activity.getString(R.string.endpoint_url)
            }
        } else {
            activity.getString(R.string.endpoint_url)
        }

        val browserIntent = Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(externalUrl) }
        activity.startActivity(browserIntent)
    }

    /**
     * Tries the app deep link first and falls back to the store link when no installed app can
     * handle it.
     */
    private fun openCrossApp(appUrl: String?, storeUrl: String?, linkType: String?) {
        if (!appUrl.isNullOrEmpty()) {
            try {
                log.d("[Cross Application]: Trying to open $appUrl")

                // An empty or null appUrl skips straight to the store link in the else branch.
                val intentApp = Intent(Intent.ACTION_VIEW, Uri.parse(appUrl))
                activity.startActivity(intentApp)
            } catch (e: ActivityNotFoundException) {
                log.d("[Cross Application]: Trying to open $storeUrl")

                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl))
                activity.startActivity(intent)
            }
        } else {
            log.d("[Cross Application]: Trying to open $storeUrl")

            val intentStore = Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl))
            activity.startActivity(intentStore)
        }
    }

    /**
     * Always replies with the fixed identifier "1".
     */
    private fun advertisingIdentifier() {
        dispatchMessage(Model("ADVERTISING_IDENTIFIER_RESPONSE", Payload(advertisingIdentifier = "1")))
    }

    private fun askLocation() {
        askLocationCallback()
    }

    private fun askPushNotificationState(pushNotificationSilent: Boolean?) {
        log.d("askPushNotificationState() pushNotificationSilent=$pushNotificationSilent")
        // The silent flag is only logged; the reply is built without it.
        dispatchMessage(Dispatchers.buildPushStateResponse())
    }

    /**
     * Receives the permission result from CameraUtils and reports it to the page.
     */
    internal fun cameraResponse(isEnabled: Boolean) {
        log.d("Responding to Camera permission: $isEnabled")
        val responseModel = Model("RN_CAMERA_ACCESS_RESPONSE")
        // The enabled flag is set only when the new Model already carries a payload.
        responseModel.payload?.enabled = isEnabled
        dispatchMessage(responseModel)
    }

    /** LiveChat */
    private fun openLiveChat(payload: Payload?) {
        // Prefilled chat needs all three fields; if any is missing the chat opens without user
        // details.
        val firstName = payload?.liveChatFirstName
        val lastName = payload?.liveChatLastName
        val email = payload?.liveChatEmail

        when {
            firstName != null && lastName != null && email != null -> {
                salesforceService.createChatUI(firstName, lastName, email)
            }
            else -> {
                salesforceService.createChatUI()
            }
        }
    }

    /** State Geolocation */
    fun locationResponse(location: Location?) {
        // Cached before replying so later init and biometric replies can include it.
        initialLocation = location
        val responseModel = Model("LOCATION_RESPONSE")
        responseModel.payload?.location = location

        dispatchMessage(responseModel)
    }

    /**
     * Forwards a biometric result built by the host, optionally adding the state from the cached
     * location.
     */
    fun biometricResponse(
        model: Model,
        attachLocation: Boolean
    ) {
        if (attachLocation) {
            // Leaves state null when no location has been received yet.
            model.payload?.state = initialLocation?.state
        }
        dispatchMessage(model)
    }

    companion object {
        /**
         * JavaScript object path that dispatchMessage calls on the page.
         */
        private const val MEDIATOR_CONTRACT = "mediatorChannels.ios"
        /**
         * Cookie name searched for by getRegion; the match uses contains, so any cookie whose text
         * includes this name qualifies.
         */
        private const val REGION_COOKIE_KEY = "X-Sportsbook-Region"
        private const val COOKIES_DELIMITER = ";"
        private const val COOKIE_VALUE_DELIMITER = "="
    }
}
