/*
 * Builds a WebViewClient whose callbacks report back only through the two LiveData objects passed
 * in: isPageLoaded becomes true when a page finishes, and navigateLiveData receives an Intent for
 * links handed off instead of loaded. Links starting with sms: become a text-share chooser, while
 * tel:, mailto:, the nj URL prefix and any URL containing .pdf become ACTION_VIEW intents. Load
 * and SSL errors are logged, and SSL errors are let through only in debug builds.
 */
package com.dalretia.repositories

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.MutableLiveData
import com.dalretia.model.BuildConfigWrapper
import com.dalretia.utils.Logger

class TvgRepository(private val buildConfig: BuildConfigWrapper, private val log: Logger) {

    fun provideWebViewClient(
        isPageLoaded: MutableLiveData<Boolean>,
        navigateLiveData: MutableLiveData<Intent>,
    ): WebViewClient {
        return object : WebViewClient() {
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Every failed resource is logged and sent to crashlytics; the extra error-message
                // log fires only when the failing URL contains the tvg URL.
                log.e("(onReceivedError) error: ${error?.description}; url: ${request?.url}")
                log.crashlytics("Error loading webView: ${error?.description}; url: ${request?.url}")

                if (request?.url.toString().contains(buildConfig.urls.tvg)) {
                    val errorMessage = error?.description.toString()
                    log.e("Error Message: $errorMessage")
                }
                super.onReceivedError(view, request, error)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                log.d("(onPageFinished) WebView finished loading")
                // Set on every finished page and never set back to false by this client, so it
                // only moves to true.
                isPageLoaded.value = true
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                log.e("(onReceivedSslError) SslError loading web page: $error")
                // Debug builds proceed past certificate errors; other builds cancel, so the page
                // fails to load.
                if (buildConfig.isDebug){
                    handler?.proceed()
                } else {
                    handler?.cancel()
                }
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // A null request gives the string "null", which matches no branch and falls
                // through to the default.
                val url = request?.url.toString()
                // sms: is tested before the other schemes, so SMS links are shared as text rather
                // than viewed.
                val handled = when {
                    url.startsWith("sms:") -> {
                        try {
                            // The Intent is only published to navigateLiveData, not started here.
                            navigateLiveData.value = shareText(url)
                            true
                        } catch (e: ActivityNotFoundException) {
                            log.e("Error sharing SMS ($url): $e")
                            false
                        }
                    }
                    checkShouldOpenAnotherApp(url) -> {
                        try {
                            navigateLiveData.value = openAnotherApp(url)
                            true
                        } catch (e: ActivityNotFoundException) {
                            log.e("Error opening external app $url: $e")
                            false
                        }
                    }
                    else -> false
                }

                // Returning true stops the WebView from loading the URL; unhandled URLs go to the
                // default, which lets the WebView load them.
                return handled || super.shouldOverrideUrlLoading(view, request)
            }

            private fun checkShouldOpenAnotherApp(url: String): Boolean {
                return url.startsWith("tel:") ||
                        url.startsWith("mailto:") ||
                        url.startsWith(buildConfig.urls.nj) ||
                        url.contains(".pdf")
            }

            private fun openAnotherApp(url: String): Intent {
                return Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(url)
                }
            }

            private fun shareText(url: String): Intent {
                // "sms:5551234?&body=Hi%20there" gives "Hi there". Without a body parameter the whole
                // URL is kept, and it is percent-decoded.
                val body = url.substringAfter("?", "").split("&").firstOrNull { it.startsWith("body=") }
                val messageText = Uri.decode(body?.substringAfter("body=") ?: url)
                val sendIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, messageText)
                }
                // Wrapping in a chooser makes the user pick the sharing app each time.
                return Intent.createChooser(sendIntent, "")
            }
        }
    }
}
