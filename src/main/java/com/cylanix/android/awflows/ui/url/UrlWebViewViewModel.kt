/*
 * Holds the source to display and builds the web view configuration from the stored app config. It
 * maps the domain, region and environment fields and always hides the header, footer and
 * navigation buttons.
 */
package com.cylanix.android.awflows.ui.url

import androidx.lifecycle.ViewModel
import com.cylanix.android.awwebview.IAWWebViewCallback
import com.cylanix.android.awwebview.types.AWWebViewConfig
import com.cylanix.android.awflows.store.IConfigStore

internal class UrlWebViewViewModel(
    private val configStore: IConfigStore,
    val callback: IAWWebViewCallback
) : ViewModel() {
    var source: String? = null
        set(value) {
            field = value
        }

    /**
     * Returns null while configStore.config is null; otherwise each call builds a fresh config
     * from the store's current values.
     */
    fun getWebViewConfig(): AWWebViewConfig? {
        return configStore.config?.let {
            val appDomain = it.config.appDomain
            val environment = it.config.environment

            AWWebViewConfig(
                domain = appDomain.awAppDomain,
                region = appDomain.region,
                environment = environment.webViewEnvironment,
                devStackName = environment.devStackName,
                showHeader = false,
                showFooter = false,
                showNavigationButtons = false
            )
        }
    }
}
