/*
 * Serves as the library's entry point, handing each call to an injected store or session use case.
 * Construction builds the Dagger component, injects the lateinit fields and registers two EvreRen
 * policies, so every method depends on the init block having run. The shared instance in the
 * companion wires in LoginActivity's intent builder and the EvreRen object.
 */
package com.cylanix.android.awflows

import android.content.Context
import android.content.Intent
import com.cylanix.android.awflows.di.DaggerLibraryComponent
import com.cylanix.android.awflows.di.LibraryComponent
import com.cylanix.android.awflows.model.AWFlowsConfig
import com.cylanix.android.awflows.model.SessionData
import com.cylanix.android.awflows.px.IEvreRen
import com.cylanix.android.awflows.px.EvreRen
import com.cylanix.android.awflows.session.GetSessionHint
import com.cylanix.android.awflows.session.ISessionUseCase
import com.cylanix.android.awflows.store.ICallbackStore
import com.cylanix.android.awflows.store.IConfigStore
import com.cylanix.android.awflows.ui.login.LoginActivity
import com.cylanix.android.awwebview.types.AWPage
import kotlinx.coroutines.Deferred
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

class AWFlows(
    private val intentBuilder: (Context, AWPage) -> Intent,
    evreRen: IEvreRen
) : IAWFlows {

    @Inject
    internal lateinit var callbackStore: ICallbackStore

    @Inject
    internal lateinit var configStore: IConfigStore

    @Inject
    internal lateinit var sessionUseCase: ISessionUseCase

    /**
     * Declared before init so that it is built before the init block calls inject on it.
     */
    internal val libraryComponent: LibraryComponent =
        DaggerLibraryComponent
            .builder()
            .build()

    init {
        // This must run first: callbackStore, configStore and sessionUseCase are lateinit and
        // would throw if read before injection.
        libraryComponent.inject(this)

        // Registers two EvreRen policies, each pairing an app id with the hosts it covers.
        evreRen.setPolicy(
            "PX_APP_ID_PLACEHOLDER_1",
            listOf("brand-one.example", "casino-one.example", "casino-two.example")
        )
        evreRen.setPolicy(
            "PX_APP_ID_PLACEHOLDER_2",
            listOf("dev-one.example", "dev-two.example")
        )
    }

    /**
     * The intent is passed as a lambda rather than built here. A NewUser hint picks the Join page,
     * and any other hint, including null, picks Login.
     */
    override fun getSessionAsync(context: Context, hint: GetSessionHint?): Deferred<SessionData> =
        sessionUseCase.getSessionAsync(
            context = context,
            intentBuilder = {
                intentBuilder(
                    context,
                    if (hint == GetSessionHint.NewUser) AWPage.Join else AWPage.Login
                )
            },
            hint = hint
        )

    override fun clearSession() = sessionUseCase.clearSession()

    override fun setConfig(config: AWFlowsConfig) = configStore.setConfig(config)

    override fun setCallback(callback: IAWFlowsCallback) = callbackStore.setCallback(callback)

    companion object {
        // SYNCHRONIZED makes concurrent first callers share one AWFlows, so injection and policy
        // setup happen only once.
        val instance: AWFlows by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AWFlows(
                intentBuilder = LoginActivity.Companion::buildIntent,
                evreRen = EvreRen
            )
        }
    }
}
