/*
 * Builds the object graph for one web view instance from a weak reference to that web view and a
 * Context. Most use cases receive that same reference, Context and config provider. The web view
 * use case, file picker, login flow, external URL presenter and URL scheme handler are combined
 * into one MultiWebViewPolicy. The web view client and the chrome client both receive that one
 * policy. URL scheme modules added with @IntoSet are collected into a single set, which both
 * AWWebViewUseCase and UrlSchemeHandler read.
 */
package com.cylanix.android.awwebview.di

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebSettings

import androidx.biometric.BiometricManager

import com.cylanix.android.awencryption.IEncryptionManager
import com.cylanix.android.awonfido.AWOnfido
import com.cylanix.android.awonfido.AWOnfidoDocTypeParser
import com.cylanix.android.awwebview.AWWebViewChromeClient
import com.cylanix.android.awwebview.AWWebViewClient
import com.cylanix.android.awwebview.AWWebViewUseCase
import com.cylanix.android.awwebview.ConfigProvider
import com.cylanix.android.awwebview.IAWWebView
import com.cylanix.android.awwebview.IAWWebViewUseCase
import com.cylanix.android.awwebview.IConfigProvider
import com.cylanix.android.awwebview.IIWAUseCase
import com.cylanix.android.awwebview.ITMXUseCase
import com.cylanix.android.awwebview.IWAUseCase
import com.cylanix.android.awwebview.TMXUseCase
import com.cylanix.android.awwebview.biometrics.AWBiometricManager
import com.cylanix.android.awwebview.biometrics.BiometricUseCase
import com.cylanix.android.awwebview.biometrics.IAWBiometricManager
import com.cylanix.android.awwebview.biometrics.IBiometricUseCase
import com.cylanix.android.awwebview.bridges.IBiometricToJavascriptBridge
import com.cylanix.android.awwebview.download.FileDownloadUseCase
import com.cylanix.android.awwebview.download.IFileDownloadUseCase
import com.cylanix.android.awwebview.filePicker.FilePickerUseCase
import com.cylanix.android.awwebview.filePicker.IFilePickerUseCase
import com.cylanix.android.awwebview.idscan.AWOnfidoUseCase
import com.cylanix.android.awwebview.idscan.IAWOnfidoUseCase
import com.cylanix.android.awwebview.login.ILoginFlowCompleteLock
import com.cylanix.android.awwebview.login.ILoginFlowUseCase
import com.cylanix.android.awwebview.login.LoginFlowCompleteLock
import com.cylanix.android.awwebview.login.LoginFlowUseCase
import com.cylanix.android.awwebview.policies.BalanceMayHaveChangedPolicy
import com.cylanix.android.awwebview.policies.CloseRequestPolicy
import com.cylanix.android.awwebview.policies.ErrorInterceptionPolicy
import com.cylanix.android.awwebview.policies.ExternalUrlPolicy
import com.cylanix.android.awwebview.policies.FilePickerPolicy
import com.cylanix.android.awwebview.policies.ForcePxRejectionPolicy
import com.cylanix.android.awwebview.policies.HandleUrlPolicy
import com.cylanix.android.awwebview.policies.IWebViewPolicy
import com.cylanix.android.awwebview.policies.LoginFlowPolicy
import com.cylanix.android.awwebview.policies.MultiWebViewPolicy
import com.cylanix.android.awwebview.policies.NavigationButtonsPolicy
import com.cylanix.android.awwebview.policies.UrlSchemePolicy
import com.cylanix.android.awwebview.securestorage.IAWSecureStorage
import com.cylanix.android.awwebview.tools.ExternalUrlPresenter
import com.cylanix.android.awwebview.tools.IDeviceWrapper
import com.cylanix.android.awwebview.tools.IExternalUrlPresenter
import com.cylanix.android.awwebview.tools.IRandomNumberFactory
import com.cylanix.android.awwebview.tools.IUserAgentFactory
import com.cylanix.android.awwebview.tools.IWebResourceResponseProvider
import com.cylanix.android.awwebview.tools.RandomNumberFactory
import com.cylanix.android.awwebview.tools.UserAgentFactory
import com.cylanix.android.awwebview.tools.WebResourceResponseProvider
import com.cylanix.android.awwebview.urlscheme.AnalyticsUrlSchemeModule
import com.cylanix.android.awwebview.urlscheme.IUrlSchemeHandler
import com.cylanix.android.awwebview.urlscheme.IUrlSchemeModule
import com.cylanix.android.awwebview.urlscheme.UrlSchemeHandler

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

import java.lang.ref.WeakReference
import java.util.concurrent.Executor

import javax.inject.Named

/**
 * Module built for each web view instance
 */
@Module
internal class InstanceModule(
    private val webViewReference: WeakReference<IAWWebView>,
    private val context: Context
) {

    /**
     * Binds the constructor's Context so that the providers below can take Context as a parameter
     * instead of reaching into the module field.
     */
    @InstanceScope
    @Provides
    fun providesContext(): Context = context

    /**
     * The web view is held weakly so this graph does not keep it alive. Anything that calls get()
     * on it must handle null once the web view has been collected.
     */
    @InstanceScope
    @Provides
    fun providesWebView(): WeakReference<IAWWebView> = webViewReference

    @InstanceScope
    @Provides
    fun providesTmxUseCase(
        webView: WeakReference<IAWWebView>,
        context: Context,
        configProvider: IConfigProvider
    ): ITMXUseCase {
        return TMXUseCase(
            webView = webView,
            context = context,
            configProvider = configProvider
        )
    }

    /**
     * The Onfido object is read from AWOnfido.instance rather than injected. A fresh
     * AWOnfidoDocTypeParser is created whenever this provider runs.
     */
    @InstanceScope
    @Provides
    fun providesOnfidoUseCase(
        context: Context,
        webView: WeakReference<IAWWebView>,
        configProvider: IConfigProvider
    ): IAWOnfidoUseCase = AWOnfidoUseCase(
        context = context,
        webView = webView,
        onfido = AWOnfido.instance,
        onfidoDocumentTypeParser = AWOnfidoDocTypeParser(),
        configProvider = configProvider
    )

    @InstanceScope
    @Provides
    fun providesAWWebViewUseCase(
        webView: WeakReference<IAWWebView>,
        configProvider: IConfigProvider,
        userAgentFactory: IUserAgentFactory,
        urlSchemeModules: Set<@JvmSuppressWildcards IUrlSchemeModule>,
    ): IAWWebViewUseCase {
        // CookieManager.getInstance() returns the process-wide WebView cookie manager. Cookies
        // handled through this use case are therefore shared with every other web view in the app.
        val cookieManager = CookieManager.getInstance()
        return AWWebViewUseCase(
            webView,
            cookieManager,
            configProvider,
            userAgentFactory,
            urlSchemeModules,
        )
    }

    /**
     * Takes the same ILoginFlowCompleteLock that LoginFlowUseCase receives, so the biometric flow
     * and the login flow see one lock per instance.
     */
    @InstanceScope
    @Provides
    fun providesBiometricUseCase(
        biometricManager: IAWBiometricManager,
        bridge: IBiometricToJavascriptBridge,
        secureStorage: IAWSecureStorage,
        deviceWrapper: IDeviceWrapper,
        loginFlowCompleteLock: ILoginFlowCompleteLock
    ): IBiometricUseCase {
        return BiometricUseCase(
            biometricManager,
            bridge,
            secureStorage,
            deviceWrapper,
            loginFlowCompleteLock
        )
    }

    /**
     * Needs only the weak web view reference. Its consumer in this module is
     * AnalyticsUrlSchemeModule.
     */
    @InstanceScope
    @Provides
    fun providesIWAUseCase(webView: WeakReference<IAWWebView>): IIWAUseCase {
        return IWAUseCase(webView)
    }

    /**
     * Downloads are handed to the same IExternalUrlPresenter that ExternalUrlPolicy uses.
     */
    @InstanceScope
    @Provides
    fun providesFileDownloadUseCase(
        externalUrlPresenter: IExternalUrlPresenter
    ): IFileDownloadUseCase {
        return FileDownloadUseCase(externalUrlPresenter)
    }

    /**
     * Receives the shared MultiWebViewPolicy, so WebViewClient callbacks go through the same
     * policy list as the chrome client.
     */
    @InstanceScope
    @Provides
    fun providesWebViewClient(policy: MultiWebViewPolicy): AWWebViewClient {
        return AWWebViewClient(
            policy = policy
        )
    }

    /**
     * Shares the policy instance with AWWebViewClient, so chrome client callbacks reach the same
     * policies.
     */
    @InstanceScope
    @Provides
    fun providesWebViewChromeClient(policy: MultiWebViewPolicy): AWWebViewChromeClient {
        return AWWebViewChromeClient(
            policy = policy
        )
    }

    /**
     * Builds the AndroidX BiometricManager from the instance Context. AWBiometricManager receives
     * it below.
     */
    @InstanceScope
    @Provides
    fun providesBiometricManager(context: Context): BiometricManager =
        BiometricManager.from(context)

    @InstanceScope
    @Provides
    fun providesAWBiometricManager(
        bioManager: BiometricManager,
        configProvider: IConfigProvider,
        context: Context,
        @Named("bio-key-generator") encryptionManager: IEncryptionManager,
        secureStorage: IAWSecureStorage,
        webView: WeakReference<IAWWebView>
    ): IAWBiometricManager {
        // The Handler is bound to the main looper. Each task given to the executor is posted to
        // the queue and runs later, even when execute is called on the main thread.
        val handler = Handler(Looper.getMainLooper())
        // Runs the biometric callbacks on the main thread
        val executor = Executor { handler.post(it) }
        return AWBiometricManager(
            executor = executor,
            biometricManager = bioManager,
            configProvider = configProvider,
            context = context,
            encryptionManager = encryptionManager,
            secureStorage = secureStorage,
            webView = webView
        )
    }

    /**
     * A single ConfigProvider is created here and passed to TMX, Onfido, the web view use case,
     * the biometric manager, the user agent factory, the login flow and ForcePxRejectionPolicy.
     */
    @InstanceScope
    @Provides
    fun providesConfigProvider(): IConfigProvider = ConfigProvider()

    @InstanceScope
    @Provides
    fun providesWebResourceResponseProvider(): IWebResourceResponseProvider {
        return WebResourceResponseProvider()
    }

    @InstanceScope
    @Provides
    fun providesUrlSchemeHandler(
        modules: Set<@JvmSuppressWildcards IUrlSchemeModule>,
    ): IUrlSchemeHandler {
        return UrlSchemeHandler(modules)
    }

    @InstanceScope
    @Provides
    fun providesMultiWebViewPolicy(
        webView: WeakReference<IAWWebView>,
        webViewUseCase: IAWWebViewUseCase,
        filePickerUseCase: IFilePickerUseCase,
        loginFlowUseCase: ILoginFlowUseCase,
        externalUrlPresenter: IExternalUrlPresenter,
        configProvider: IConfigProvider,
        webResponseProvider: IWebResourceResponseProvider,
        urlSchemeHandler: IUrlSchemeHandler,
    ): MultiWebViewPolicy {
        // The policies are handed to MultiWebViewPolicy in the order they are added here. Any
        // precedence between them depends on how MultiWebViewPolicy walks the list, so choose the
        // position of a new policy with care.
        val policies = mutableListOf<IWebViewPolicy>()
        policies.add(BalanceMayHaveChangedPolicy(webView))
        policies.add(CloseRequestPolicy(webViewUseCase))
        policies.add(NavigationButtonsPolicy(webViewUseCase))
        policies.add(HandleUrlPolicy(webView))
        policies.add(ExternalUrlPolicy(externalUrlPresenter))
        policies.add(ErrorInterceptionPolicy(webViewUseCase))
        policies.add(FilePickerPolicy(filePickerUseCase))
        policies.add(ForcePxRejectionPolicy(webView, configProvider))
        policies.add(LoginFlowPolicy(loginFlowUseCase))
        // Pairs the response provider with the URL scheme handler, which dispatches to the
        // multibound modules.
        policies.add(UrlSchemePolicy(webResponseProvider, urlSchemeHandler))
        return MultiWebViewPolicy(policies)
    }

    /**
     * Uses the instance Context. FileDownloadUseCase and ExternalUrlPolicy share the resulting
     * presenter.
     */
    @InstanceScope
    @Provides
    fun providesExternalUrlPresenter(context: Context): IExternalUrlPresenter {
        return ExternalUrlPresenter(context)
    }

    @InstanceScope
    @Provides
    fun providesUserAgentFactory(
        context: Context,
        configProvider: IConfigProvider,
        randomNumberFactory: IRandomNumberFactory
    ): IUserAgentFactory {
        // Reads the system default user agent once, when the factory is created. UserAgentFactory
        // then builds from that string, the config provider and the random number factory.
        val defaultUserAgent = WebSettings.getDefaultUserAgent(context)
        return UserAgentFactory(
            defaultUserAgent = defaultUserAgent,
            configProvider = configProvider,
            randomNumberFactory = randomNumberFactory
        )
    }

    @InstanceScope
    @Provides
    fun providesFilePickerUseCase(
        context: Context,
        webView: WeakReference<IAWWebView>,
        deviceWrapper: IDeviceWrapper
    ): IFilePickerUseCase {
        return FilePickerUseCase(context, webView, deviceWrapper)
    }

    /**
     * The two bounds are passed to RandomNumberFactory exactly as written. In this module, its
     * consumer is UserAgentFactory.
     */
    @InstanceScope
    @Provides
    fun providesRandomNumberFactory(): IRandomNumberFactory = RandomNumberFactory(100000, 9999999)

    /**
     * Shares the login flow lock with BiometricUseCase. LoginFlowPolicy receives this use case
     * through the policy list.
     */
    @InstanceScope
    @Provides
    fun providesLoginFlowUseCase(
        loginFlowCompleteLock: ILoginFlowCompleteLock,
        configProvider: IConfigProvider
    ): ILoginFlowUseCase {
        return LoginFlowUseCase(
            loginFlowCompleteLock = loginFlowCompleteLock,
            configProvider = configProvider
        )
    }

    /**
     * One lock per instance, holding the weak web view reference. BiometricUseCase and
     * LoginFlowUseCase both depend on it.
     */
    @InstanceScope
    @Provides
    fun providesLoginFlowCompleteLock(
        webView: WeakReference<IAWWebView>,
    ): ILoginFlowCompleteLock {
        return LoginFlowCompleteLock(webView)
    }

    @InstanceScope
    @Provides
    @IntoSet
    fun providesAnalyticsUrlSchemeModule(iwaUseCase: IIWAUseCase): IUrlSchemeModule {
        return AnalyticsUrlSchemeModule(iwaUseCase)
    }
}
