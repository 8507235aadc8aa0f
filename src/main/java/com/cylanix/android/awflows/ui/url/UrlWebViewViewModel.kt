package com.cylanix.android.awflows.ui.url

import androidx.lifecycle.ViewModel
import com.cylanix.android.awwebview.IAWWebViewCallback
import com.cylanix.android.awwebview.types.AWWebViewConfig
import com.cylanix.android.awflows.store.IConfigStore

class UrlWebViewViewModel(
    private val configStore: IConfigStore,
    val callback: IAWWebViewCallback
) : ViewModel() {
    /**
     * Set from the intent extra; null when none was passed.
     */
    var source: String? = null
        set(value) {
            field = value
        }

    /**
     * Returns null until the config store holds a config, so callers must handle the
     * missing-config case. Header, footer and navigation are always hidden here.
     */
    fun getWebViewConfig(): AWWebViewConfig? {
        return configStore.getConfig()?.let {
            val appDomain = it.config.appDomain
            val environment = it.config.environment

            // Both redirect targets close the web view
            AWWebViewConfig(
                awAppDomain = appDomain.awAppDomain,
                awDomainRegion = appDomain.region,
                awEnvironment = environment.webViewEnvironment,
                awEnvironmentDevStack = environment.devStackName,
                awShowHeader = false,
                awShowFooter = false,
                awShowNavigation = false,
                awRedirectUrl = "cylanix-webview://close",
                awCloseUrl = "cylanix-webview://close"
            )
        }
    }
}
