/*
 * A WebView subclass that turns on JavaScript, DOM storage and file access when it is built and
 * again whenever a chrome client is set. Before any load it adds a JavaScript bridge. Setting a
 * FullscreenEnabledWebChromeClient keeps a reference to it, so the bridge's notifyVideoEnd can ask
 * that client, on the main thread, to hide its custom view. loadURL can first expire a fixed set
 * of cookies, but only when no extra headers are given.
 */
package com.dalretia.webView

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.dalretia.model.BuildConfigWrapper
import com.dalretia.utils.Logger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FullscreenEnabledWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs), KoinComponent {

  /**
   * Stays null until a FullscreenEnabledWebChromeClient is passed to setWebChromeClient; setting
   * any other client type leaves an earlier value in place.
   */
  private var fullscreenEnabledWebChromeClient: FullscreenEnabledWebChromeClient? = null
  private val log: Logger by inject()
  private val buildConfig: BuildConfigWrapper by inject()
  private val cookieManager: CookieManager by inject()
  private val LOGIN_TOKEN_COOKIE_KEY = "X-Login-Token"
  private val AUTH_TOKEN_COOKIE_KEY = "X-Auth-Token"
  private val REGION_TOKEN_COOKIE_KEY = "X-Sportsbook-Region"
  private val GEO_TOKEN_COOKIE_KEY = "X-Geo-Token"
  private val GEO_LICENSE_COOKIE_KEY = "X-Geo-License"

  private val COOKIES_TO_DELETE = listOf(
      AUTH_TOKEN_COOKIE_KEY, LOGIN_TOKEN_COOKIE_KEY, REGION_TOKEN_COOKIE_KEY,
      GEO_TOKEN_COOKIE_KEY, GEO_LICENSE_COOKIE_KEY
  )

  private val COOKIES_DOMAIN = listOf(
      ".qa.betting-site.example", ".betting-site.example"
  )

  init {
    setup()
  }

  private fun setup() {
    settings.apply {
      allowFileAccess = true
      domStorageEnabled = true
      javaScriptEnabled = true
      javaScriptCanOpenWindowsAutomatically = true
    }

    buildConfig.onDebug {
      setWebContentsDebuggingEnabled(true)
    }
  }

  /**
   * Repeats the settings from setup so they hold again after every client change.
   */
  override fun setWebChromeClient(client: WebChromeClient?) {
    settings.javaScriptEnabled = true
    settings.allowFileAccess = true
    settings.domStorageEnabled = true
    settings.javaScriptCanOpenWindowsAutomatically = true
    if (client is FullscreenEnabledWebChromeClient) {
      this.fullscreenEnabledWebChromeClient = client
    }
    super.setWebChromeClient(client)
  }

  override fun loadData(data: String, mimeType: String?, encoding: String?) {
    addJavascriptInterface()
    super.loadData(data, mimeType, encoding)
  }

  override fun loadDataWithBaseURL(
      baseUrl: String?, data: String, mimeType: String?, encoding: String?, historyUrl: String?
  ) {
    addJavascriptInterface()
    super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
  }

  /**
   * Writes each key with an empty value and an expiry date in the past on each domain, so two
   * domains times five keys gives ten setCookie calls; nothing is written when hasCookies reports
   * none.
   */
  private fun cleanAWFlowsCookies() {

    cookieManager.setAcceptCookie(true)
    cookieManager.setAcceptThirdPartyCookies(this, true)

    if (cookieManager.hasCookies()) {
      for (domain in COOKIES_DOMAIN) {
        for (cookieKey in COOKIES_TO_DELETE) {
          cookieManager.setCookie(domain, "$cookieKey=;expires=Mon, 17 Oct 2011 10:47:11 UTC;")
        }
      }
    }
  }

  fun loadURL(url: String, additionalHttpHeaders: Map<String, String>? = null, cleanCookies: Boolean = false) {
    addJavascriptInterface()
    if (additionalHttpHeaders == null) {
      if (cleanCookies) {
        cleanAWFlowsCookies()
      }
      loadUrl(url)
    } else {
      loadUrl(url, additionalHttpHeaders)
    }
  }

  /**
   * Makes sure the bridge is registered only once under _FullscreenEnabledWebView, whichever load
   * method runs first.
   */
  private var addedJavascriptInterface = false

  private fun addJavascriptInterface() {
    if (!addedJavascriptInterface) {
      addJavascriptInterface(JavascriptInterface(), "_FullscreenEnabledWebView")
      addedJavascriptInterface = true
    }
  }

  inner class JavascriptInterface {
    @android.webkit.JavascriptInterface
    fun notifyVideoEnd() {
      log.d("(notifyVideoEnd) Got it")
      // WebView calls bridge methods off the main thread, so hiding the view is posted to the main
      // looper.
      Handler(Looper.getMainLooper()).post { fullscreenEnabledWebChromeClient?.onHideCustomView() }
    }
  }
}
