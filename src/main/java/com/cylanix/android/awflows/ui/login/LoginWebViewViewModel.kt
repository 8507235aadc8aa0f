/*
 * Holds which page the login web view shows, Login until LoginActivity overwrites it. It also
 * builds the web view config from the stored app config.
 */
package com.cylanix.android.awflows.ui.login

import androidx.lifecycle.ViewModel
import com.cylanix.android.awflows.store.IConfigStore
import com.cylanix.android.awwebview.IAWWebViewCallback
import com.cylanix.android.awwebview.types.AWPage
import com.cylanix.android.awwebview.types.AWWebViewConfig

internal class LoginWebViewViewModel(
    private val configStore: IConfigStore,
    val callback: IAWWebViewCallback
) : ViewModel() {

    var page: AWPage = AWPage.Login

    fun getWebViewConfig(): AWWebViewConfig? {
        // Returns null while the config store holds no config, so callers must handle a missing
        // config.
        val config = configStore.config ?: return null
        val appDomain = config.config.appDomain
        val environment = config.config.environment

        return AWWebViewConfig(
            domain = appDomain.awAppDomain,
            region = appDomain.region,
            environment = environment.webViewEnvironment,
            devStackName = environment.devStackName,
        )
    }
}
