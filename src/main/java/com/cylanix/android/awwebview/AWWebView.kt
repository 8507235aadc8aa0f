/*
 * Hosts a configurable web view with a back/forward button bar inside a FrameLayout, and hands
 * every page-facing job to injected collaborators. Construction runs initWebView, which builds or
 * reuses one process-wide Dagger library component, injects this view through a per-instance
 * component, inflates the layout and sets up web settings, JavaScript interfaces, clients and the
 * download listener. The config, page, source and file setters pass their values to the use case,
 * so they only work once injection has finished. Permission requests, file choosing and activity
 * launches go through navigationCallback, and do nothing while it is null.
 */
package com.cylanix.android.awwebview

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import androidx.preference.PreferenceManager
import com.cylanix.android.awencryption.di.EncryptionLibraryModule
import com.cylanix.android.awwebview.bridges.AWFromJavascriptBridge
import com.cylanix.android.awwebview.bridges.BiometricFromJavascriptBridge
import com.cylanix.android.awwebview.di.DaggerInstanceComponent
import com.cylanix.android.awwebview.di.DaggerLibraryComponent
import com.cylanix.android.awwebview.di.InstanceModule
import com.cylanix.android.awwebview.di.LibraryComponent
import com.cylanix.android.awwebview.di.LibraryModule
import com.cylanix.android.awwebview.download.IFileDownloadUseCase
import com.cylanix.android.awwebview.filePicker.IFilePickerUseCase
import com.cylanix.android.awwebview.plugins.AWWebViewPlugins
import com.cylanix.android.awwebview.plugins.WebViewJSBridge
import com.cylanix.android.awwebview.types.AWPage
import com.cylanix.android.awwebview.types.AWWebViewConfig
import com.evreren.mobile_sdk.EvreRen
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class AWWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), IAWWebView {

    companion object {
        @Volatile
        private var libraryComponent: LibraryComponent? = null

        /**
         * Double-checked locking: only the first caller builds the component, using its
         * application context and default shared preferences, and later callers get that same
         * object.
         */
        private fun createLibraryComponent(applicationContext: Context): LibraryComponent {
            if (libraryComponent == null) {
                synchronized(this) {
                    if (libraryComponent == null) {
                        libraryComponent = DaggerLibraryComponent.builder()
                            .libraryModule(LibraryModule(applicationContext))
                            .encryptionLibraryModule(
                                EncryptionLibraryModule(
                                    applicationContext,
                                    PreferenceManager.getDefaultSharedPreferences(
                                        applicationContext
                                    )
                                )
                            )
                            .build()
                    }
                }
            }

            // Not null here, because the locked block above assigns it whenever it was still null.
            return libraryComponent!!
        }
    }

    private lateinit var webView: ConfigurableWebView

    @Inject
    internal lateinit var awFromJavascriptBridge: AWFromJavascriptBridge

    @Inject
    internal lateinit var biometricFromJavascriptBridge: BiometricFromJavascriptBridge

    @Inject
    internal lateinit var awWebViewUseCase: IAWWebViewUseCase

    @Inject
    internal lateinit var iwaUseCase: IIWAUseCase

    @Inject
    internal lateinit var webViewChromeClient: AWWebViewChromeClient

    @Inject
    internal lateinit var webViewClient: AWWebViewClient

    @Inject
    internal lateinit var fileDownloadUseCase: IFileDownloadUseCase

    @Inject
    internal lateinit var filePickerUseCase: IFilePickerUseCase

    @Inject
    internal lateinit var configProvider: IConfigProvider

    override var callback: IAWWebViewCallback? = null
    override var navigationCallback: IAWWebVewNavigationCallback? = null
    lateinit var backButton: Button
    lateinit var fwdButton: Button
    lateinit var buttonBar: View
    /**
     * The setter writes to backButton, which initWebView assigns, so this must not be set before
     * construction has finished.
     */
    override var backButtonEnabled: Boolean = false
        set(value) {
            backButton.isEnabled = value
            field = value
        }

    override var forwardButtonEnabled: Boolean = false
        set(value) {
            fwdButton.isEnabled = value
            field = value
        }

    /**
     * Sets both the use case and configProvider so they hold the same value; awWebViewUseCase is
     * injected, so assignment only works after initWebView.
     */
    var config: AWWebViewConfig? = null
        set(value) {
            field = value
            awWebViewUseCase.setConfig(value)
            configProvider.config = value
        }

    var page: AWPage? = null
        set(value) {
            field = value
            awWebViewUseCase.setPage(value)
        }

    var source: String? = null
        set(value) {
            field = value
            awWebViewUseCase.setSource(value)
        }

    var file: String? = null
        set(value) {
            field = value
            awWebViewUseCase.setFile(value)
        }

    init {
        initWebView()
    }

    private fun initWebView() {

        val libraryComponent = createLibraryComponent(context.applicationContext)

        // The instance module gets this view only through a WeakReference, so the objects injected
        // here do not keep the view from being collected.
        DaggerInstanceComponent
            .builder()
            .libraryComponent(libraryComponent)
            .instanceModule(InstanceModule(WeakReference(this), context))
            .build()
            .inject(this)

        // Inflating attaches the layout to this view, and the findViewById lookups below depend on
        // it having happened first.
        inflate(context, R.layout.awwebview, this)

        webView = findViewById(R.id.webview)
        buttonBar = findViewById(R.id.button_bar)
        backButton = findViewById(R.id.back_button)
        fwdButton = findViewById(R.id.fwd_button)

        fwdButton.setOnClickListener { webView.goForward() }
        backButton.setOnClickListener { webView.goBack() }

        webView.settings.allowContentAccess = true

        webView.settings.allowFileAccess = true

        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.javaScriptEnabled = true

        webView.settings.domStorageEnabled = true
        webView.settings.databaseEnabled = true
        webView.settings.loadsImagesAutomatically = true
        webView.settings.setAppCacheEnabled(true)

        this.isFocusableInTouchMode = true

        // Allow remote debugging in debuggable builds
        if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        // Page scripts reach the two bridges as window objects under these names.
        webView.addJavascriptInterface(awFromJavascriptBridge, "FD_AW_Wrapper")
        webView.addJavascriptInterface(
            biometricFromJavascriptBridge,
            "FD_AW_NativeBiometrics"
        )

        // Each resolved plugin is handed a bridge that wraps this view, and its native object is
        // exposed to scripts under the plugin's own namespace.
        for (plugin in AWWebViewPlugins.instance.resolvePlugins(WebViewJSBridge(this))) {
            webView.addJavascriptInterface(plugin.nativeBridge, plugin.namespace)
        }

        webView.setOnUserInteracted {
            callback?.userInteracted()
        }

        webView.setDownloadListener(fileDownloadUseCase::onDownloadStart)

        // webViewClient is given to EvreRen.setupWebView rather than being assigned to the web
        // view here.
        EvreRen.setupWebView(webView, webViewClient)

        webView.webChromeClient = webViewChromeClient
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Lets the navigation host close anything it opened for this view once the view leaves the
        // window.
        navigationCallback?.dismissChildren()
    }

    override fun executeJavascript(script: String) {
        // Launched on MainScope, so the script runs on the main thread even when the caller is on
        // another thread; any result is discarded.
        MainScope().launch {
            webView.evaluateJavascript(script, null)
        }
    }

    override fun navigateToUrl(url: String, additionalHeaders: Map<String, String>) {
        // Also posted to the main thread; additionalHeaders are sent only with this request.
        MainScope().launch {
            webView.loadUrl(url, additionalHeaders)
        }
    }

    override fun setUserAgent(userAgent: String) {
        webView.settings.userAgentString = userAgent
    }

    /**
     * The user's answer is passed to filePickerUseCase.permissionGrantedByUser.
     */
    override fun requestReadPermission() {
        navigationCallback?.requestPermission(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            filePickerUseCase::permissionGrantedByUser
        )
    }

    override fun showFileChooser() {
        val fcParams = filePickerUseCase.currentParams

        val intent = fcParams?.createIntent() ?: Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
        }

        val acceptTypes = fcParams?.acceptTypes
        if (!acceptTypes.isNullOrEmpty()) {
            intent.type = if (acceptTypes.size == 1) acceptTypes[0] else "*/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes)
        }
        // Covers the case where acceptTypes is empty and createIntent left the type unset, so the
        // picker still offers any file.
        if (intent.type == null) {
            intent.type = "*/*"
        }

        val chooser = Intent(Intent.ACTION_CHOOSER).apply {
            putExtra(Intent.EXTRA_INTENT, intent)
        }

        // The selected URI, or null when the result has no data, goes back to filePickerUseCase.
        navigationCallback?.requestStartActivityForResult(chooser) {
            filePickerUseCase.filePickerSelected(it.data?.data)
        }
    }

    override fun requestStartActivity(intent: Intent) {
        navigationCallback?.requestStartActivity(intent)
    }

    override fun showButtonBar(visible: Boolean) {
        // GONE also frees the bar's layout space, so the web view can take up that area.
        buttonBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun enableScroll(enabled: Boolean) {
        webView.setScrollingEnabled(enabled)
    }
}
