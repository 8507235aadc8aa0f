/*
 * Dagger module that provides the three JavaScript bridges for a single web view instance. Each
 * provider is marked InstanceScope, so one component instance reuses a single object of each
 * bridge. The use cases, the config provider, the log wrapper and the WeakReference<IAWWebView>
 * must all be bound elsewhere in the graph.
 */
package com.cylanix.android.awwebview.di

import com.cylanix.android.awwebview.IAWWebView
import com.cylanix.android.awwebview.IConfigProvider
import com.cylanix.android.awwebview.IIWAUseCase
import com.cylanix.android.awwebview.ITMXUseCase
import com.cylanix.android.awwebview.biometrics.IBiometricUseCase
import com.cylanix.android.awwebview.bridges.AWFromJavascriptBridge
import com.cylanix.android.awwebview.bridges.BiometricFromJavascriptBridge
import com.cylanix.android.awwebview.bridges.BiometricToJavascriptBridge
import com.cylanix.android.awwebview.bridges.IBiometricToJavascriptBridge
import com.cylanix.android.awwebview.idscan.IAWOnfidoUseCase
import com.cylanix.android.awwebview.login.ILoginFlowUseCase
import com.cylanix.android.awwebview.tools.ILogWrapper
import dagger.Module
import dagger.Provides
import java.lang.ref.WeakReference

@Module(includes = [InstanceModule::class])
class BridgeModule {

    /**
     * The return type is inferred as the concrete class, so consumers inject
     * BiometricFromJavascriptBridge itself.
     */
    @InstanceScope
    @Provides
    fun providesBiometricFromJSBridge(
        logWrapper: ILogWrapper,
        useCase: IBiometricUseCase,
        configProvider: IConfigProvider
    ) = BiometricFromJavascriptBridge(logWrapper, useCase, configProvider)

    @InstanceScope
    @Provides
    fun providesAWJSBridge(
        tmxUseCase: ITMXUseCase,
        onfidoUseCase: IAWOnfidoUseCase,
        iwaUseCase: IIWAUseCase,
        loginFlowUseCase: ILoginFlowUseCase
    ) = AWFromJavascriptBridge(tmxUseCase, onfidoUseCase, iwaUseCase, loginFlowUseCase)

    /**
     * The declared return type binds this object only as IBiometricToJavascriptBridge. Asking for
     * the concrete class would not resolve through this method.
     */
    @InstanceScope
    @Provides
    fun providesBiometricToJavascriptBridge(webView: WeakReference<IAWWebView>): IBiometricToJavascriptBridge =
        BiometricToJavascriptBridge(webView)
}
