/*
 * Stores the web view's target (an AWPage, a remote source or an asset file) and hands the config
 * to configProvider. Each setter then calls navigateIfReady, which does nothing until a config
 * exists. After that it writes state cookies for the config's cookie domain and then navigates.
 * When a close navigation is intercepted, the token cookies are read back and sent to the callback
 * as SessionData. All view calls go through a weak reference, so they are dropped quietly once the
 * view is gone.
 */
package com.cylanix.android.awwebview

import android.webkit.CookieManager
import com.cylanix.android.awwebview.tools.CookiesObject
import com.cylanix.android.awwebview.tools.IUserAgentFactory
import com.cylanix.android.awwebview.types.AWAppDomain
import com.cylanix.android.awwebview.types.AWEnvironment
import com.cylanix.android.awwebview.types.AWPage
import com.cylanix.android.awwebview.types.AWWebViewConfig
import com.cylanix.android.awwebview.types.SessionData
import com.cylanix.android.awwebview.types.WrapperAppConfig
import com.cylanix.android.awwebview.urlscheme.IUrlSchemeModule
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.Date

/**
 * Class responsible for generating the High Level AWWebView use cases from the overall WebView
 * infra.
 */
class AWWebViewUseCase(
        private val webView: WeakReference<IAWWebView>,
        private val cookieManager: CookieManager,
        private val configProvider: IConfigProvider,
        private val userAgentFactory: IUserAgentFactory,
        private val urlSchemeModules: Set<IUrlSchemeModule>,
) : IAWWebViewUseCase {
    /**
     * Targets stay stored after navigation. Every later setter call navigates again to each
     * non-blank target: for example, with both page and source set, navigateToUrl runs twice and
     * the source comes second.
     */
    private var source: String? = null
    private var file: String? = null
    private var page: AWPage? = null
    /**
     * Set after the first AWPage navigation. From then on, processConfig no longer clears session
     * cookies, even when clearState is set.
     */
    private var hasNavigatedToAWPage = false

    /**
     * Load the URL specified by [source].
     */
    override fun setSource(source: String?) {
        this.source = source
        navigateIfReady()
    }

    /**
     * Load the file specified by [file]. [file] is expected to be in the format "pathToFile.extension", e.g "index.html".
     */
    override fun setFile(file: String?) {
        this.file = file
        navigateIfReady()
    }

    /**
     * Configure the current WebView with [config].
     */
    override fun setConfig(config: AWWebViewConfig?) {
        configProvider.config = config
        navigateIfReady()
        // The user agent is applied after navigation has been started, and it is still applied
        // when config is null.
        webView.get()?.setUserAgent(userAgentFactory.get())
    }

    /**
     * Load the web page corresponding to the specified [page].
     */
    override fun setPage(page: AWPage?) {
        this.page = page
        navigateIfReady()
    }

    /**
     *  Update the enabled state of the back/forward buttons.
     */
    override fun updateNavigationButtons(canGoBack: Boolean, canGoForwards: Boolean) {
        webView.get()?.backButtonEnabled = canGoBack
        webView.get()?.forwardButtonEnabled = canGoForwards
    }

    override fun closeRequestNavigationIntercepted() {
        val config = configProvider.config ?: return
        // Builds the same cookie domain that processConfig writes to, so the tokens read here are
        // the ones it set.
        val domain = config.domain.getCookieDomain(config.environment, config.devStackName)
        cookieManager.flush()
        val cookies = cookieManager.getCookie(domain)
        // getCookie returns null when the domain has no cookies. In that case all three values are
        // null, but the callback still gets a SessionData.
        val cookiesObject = cookies?.let { CookiesObject.parse(it) }
        val auth = cookiesObject?.get(AUTH_TOKEN_COOKIE_NAME)
        val login = cookiesObject?.get(LOGIN_TOKEN_COOKIE_NAME)
        val session = cookiesObject?.get(SESSION_ID_COOKIE_NAME)

        webView.get()?.callback?.closeRequested(sessionData = SessionData(
                id = auth,
                sessionId = session,
                loginToken = login,
                createdAt = Date()
        ))
        // The callback with session data fires first, then the navigation callback's close without
        // data.
        webView.get()?.navigationCallback?.closeRequested()
    }

    override fun onError(code: Int, reason: String?) {
        webView.get()?.callback?.loadError(code = code, message = reason)
    }

    private fun processConfig() {
        val config = configProvider.config ?: return
        val domain = config.domain.getCookieDomain(config.environment, config.devStackName)
        // Clearing comes before any cookie is written in this pass, so the session data written
        // below is not wiped.
        if (config.clearState && !hasNavigatedToAWPage) {
            clearSessionStateCookies()
        }

        cookieManager.setCookie(domain, "renderMode=Webview")

        // Custom cookies are written after the token cookies, so a custom cookie with a token's
        // name replaces that token's value.
        processSessionData(config, domain)
        processCustomCookies(config, domain)
        processRegion(config, domain)
        processWrapperAppConfig(page, config, domain)
        processUrlSchemeCapabilitiesCookie(urlSchemeModules, domain)

        webView.get()?.showButtonBar(config.showNavigationButtons)
        webView.get()?.enableScroll(config.scrollEnabled)
    }

    private fun processCustomCookies(config: AWWebViewConfig, cookieDomain: String) {
        // Each entry is written as "key=value" with no encoding.
        for ((key, value) in config.cookies) {
            cookieManager.setCookie(cookieDomain, "$key=$value")
        }
    }

    private fun processSessionData(config: AWWebViewConfig, cookieDomain: String) {
        // Null fields are skipped, so any existing cookie of that name keeps its value.
        val sessionData = config.sessionData ?: return
        sessionData.id?.let {
            cookieManager.setCookie(cookieDomain, "$AUTH_TOKEN_COOKIE_NAME=$it")
        }
        sessionData.loginToken?.let {
            cookieManager.setCookie(cookieDomain, "$LOGIN_TOKEN_COOKIE_NAME=$it")
        }
        sessionData.sessionId?.let {
            cookieManager.setCookie(cookieDomain, "$SESSION_ID_COOKIE_NAME=$it")
        }
    }

    private fun processRegion(config: AWWebViewConfig, cookieDomain: String) {
        // The same region value is written under two cookie names.
        val region = config.region ?: return
        cookieManager.setCookie(cookieDomain, "$REGION_COOKIE_KEY=$region")
        cookieManager.setCookie(cookieDomain, "$SPORTSBOOK_REGION_COOKIE_KEY=$region")
    }

    private fun processWrapperAppConfig(
            page: AWPage?,
            config: AWWebViewConfig,
            cookieDomain: String
    ) {
        val wrapperAppConfig =
                WrapperAppConfig(
                        showHeader = config.showHeader,
                        showFooter = config.showFooter,
                        showDepositFooter = config.showDepositFooter,
                        preventNavigationToAccount = config.preventNavigationToAccount,
                        depositHardRedirectEnabled = config.depositHardRedirectEnabled,
                        startPage =
                                when (page) {
                                    // These five pages give no startPage. Any other page passes
                                    // its path, and a null page gives null too.
                                    AWPage.Login,
                                    AWPage.Join,
                                    AWPage.AcceptTerms,
                                    AWPage.SetUpMfa,
                                    AWPage.Verification -> null
                                    else -> page?.getPath()
                                }
                )

        // Values are overridden only when non-null; otherwise WrapperAppConfig's own values stay.
        config.postLoginRedirect?.let { wrapperAppConfig.postLoginRedirect = it }
        config.onDepositSuccessRedirect?.let { wrapperAppConfig.onDepositSuccessRedirect = it }

        // The whole JSON string becomes the cookie value as is.
        val json = wrapperAppConfig.toStringifedJSON()
        cookieManager.setCookie(cookieDomain, "$WRAPPER_APP_CONFIG_COOKIE_KEY=$json")
    }

    private fun processUrlSchemeCapabilitiesCookie(modules: Set<IUrlSchemeModule>, cookieDomain: String) {
        // For example, one module with identifier "pay" and version 1 gives {"pay":1}. A repeated
        // identifier keeps the last version put, and an empty set gives {}.
        val json = JSONObject()
        modules.forEach { module ->
            json.put(module.identifier, module.version)
        }
        cookieManager.setCookie(cookieDomain, "cylanix-url-scheme=$json")
    }

    private fun navigateIfReady() {
        val config = configProvider.config ?: return

        // A null page or AWPage.None is skipped. processConfig runs before each navigation, so it
        // can run up to three times per call.
        page?.takeIf { it != AWPage.None }?.let {
            processConfig()
            val url = it.getUrl(
                    appDomain = config.domain,
                    environment = config.environment,
                    region = config.region,
                    devStackName = config.devStackName
            )
            webView.get()?.navigateToUrl(url = url)
            // The flag is set even when the view reference is already gone and nothing navigated.
            hasNavigatedToAWPage = true
        }

        // Blank or null sources are ignored.
        source?.takeIf { it.isNotBlank() }?.let {
            processConfig()
            webView.get()?.navigateToUrl(url = it)
        }

        file?.takeIf { it.isNotBlank() }?.let {
            processConfig()
            webView.get()?.navigateToUrl(url = "file:///android_asset/$it")
        }
    }

    private fun clearSessionStateCookies() {
        // Clears every known environment and domain, not just the current one.
        getCookieDomains().forEach { domain -> clearSessionCookiesForDomain(domain) }
    }

    private fun clearSessionCookiesForDomain(domain: String) {
        val allCookies = cookieManager.getCookie(domain)
        if (allCookies != null) {
            // This is a substring test on the raw cookie header. A match writes the name with an
            // empty value, which overwrites the cookie instead of removing it.
            if (allCookies.contains(LOGIN_TOKEN_COOKIE_NAME)) {
                cookieManager.setCookie(domain, "$LOGIN_TOKEN_COOKIE_NAME=")
            }
            if (allCookies.contains(AUTH_TOKEN_COOKIE_NAME)) {
                cookieManager.setCookie(domain, "$AUTH_TOKEN_COOKIE_NAME=")
            }
            if (allCookies.contains(SESSION_ID_COOKIE_NAME)) {
                cookieManager.setCookie(domain, "$SESSION_ID_COOKIE_NAME=")
            }
        }
    }

    private fun getCookieDomains(): ArrayList<String> {
        // Four environments times every AWAppDomain value: with three domains, that is twelve
        // entries. DevStack is added below only for the current config, since it needs
        // devStackName.
        val environments = arrayListOf(AWEnvironment.Prod, AWEnvironment.QA, AWEnvironment.Cert, AWEnvironment.Dev)
        val domains = arrayListOf<String>()
        environments.forEach { env ->
            AWAppDomain.values().forEach { domain ->
                domains.add(domain.getCookieDomain(env))
            }
        }
        // Without a config, only the fixed list is returned.
        val config = configProvider.config ?: return domains
        if (config.environment == AWEnvironment.DevStack) {
            domains.add(config.domain.getCookieDomain(environment = AWEnvironment.DevStack, devStackName = config.devStackName))
        }
        return domains
    }

    //region Constants
    companion object {
        /**
         * These names are shared by the code that writes, reads back and clears the cookies.
         */
        private const val REGION_COOKIE_KEY = "X-Region"
        private const val WRAPPER_APP_CONFIG_COOKIE_KEY = "wrapperAppConfig"
        private const val LOGIN_TOKEN_COOKIE_NAME = "X-Login-Token"
        private const val AUTH_TOKEN_COOKIE_NAME = "X-Auth-Token"
        private const val SESSION_ID_COOKIE_NAME = "Session-ID"
        private const val SPORTSBOOK_REGION_COOKIE_KEY = "X-Sportsbook-Region"
    }
    //endregion
}
