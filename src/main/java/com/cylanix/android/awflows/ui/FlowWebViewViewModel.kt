/*
 * Fetches a session when created and turns the stored configuration and session into a web-view
 * configuration published through live data. attemptGetSession runs in the supplied scope. It
 * hides the retry view, awaits the session use case, reads the session back from the store and
 * posts a new config. Any exception shows the retry view instead. showSessionRetry sets both
 * visibility values together, one VISIBLE and the other GONE.
 */
package com.cylanix.android.awflows.ui

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylanix.android.awflows.session.ISessionUseCase
import com.cylanix.android.awflows.store.IConfigStore
import com.cylanix.android.awflows.store.ISessionStore
import com.cylanix.android.awflows.ui.login.LoginActivity
import com.cylanix.android.awwebview.IAWWebViewCallback
import com.cylanix.android.awwebview.types.AWPage
import com.cylanix.android.awwebview.types.AWWebViewConfig
import com.cylanix.android.awwebview.types.SessionData
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * This is our [ViewModel] that provides the heavy lifting from the webview, and manages our
 * session, and setting up our config.
 */
internal abstract class FlowWebViewViewModel(
    private val configStore: IConfigStore,
    private val sessionStore: ISessionStore,
    private val sessionUseCase: ISessionUseCase,
    val page: AWPage,
    val callback: IAWWebViewCallback,
    context: Context,
    val coroutineScope: CoroutineScope
) : ViewModel() {

    /**
     * Starts null and changes only when a session attempt finishes without an exception.
     */
    val webViewConfig = MutableLiveData<AWWebViewConfig?>(null)
    var sessionRetryVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    var webViewVisibility: MutableLiveData<Int> = MutableLiveData(View.VISIBLE)

    /**
     * Held weakly, so this view model does not keep the context alive. If the context has been
     * collected, the !! below throws and the retry view is shown.
     */
    private val contextRef = WeakReference(context)

    /**
     * Placed after every field because the launched coroutine may run before construction ends and
     * reads contextRef and the live data.
     */
    init {
        attemptGetSession()
    }

    /**
     * Shows our session retry UI, and hides the webview all at once, so we don't need multiple
     * methods for this.
     */
    internal fun showSessionRetry(visible: Boolean) {
        if (visible) {
            sessionRetryVisibility.value = View.VISIBLE
            webViewVisibility.value = View.GONE
        } else {
            sessionRetryVisibility.value = View.GONE
            webViewVisibility.value = View.VISIBLE
        }
    }

    /**
     * Wraps our [ISessionUseCase] and will update our live data according to its updates.
     */
    fun attemptGetSession() {
        coroutineScope.launch {
            // With no config set, the coroutine ends before the try. No retry view is shown and
            // webViewConfig keeps its value.
            val config = configStore.config ?: return@launch

            try {
                // Resets the view first, so a retry after a failure shows the web view again while
                // loading.
                showSessionRetry(false)

                // Passes the login activity's intent builder as a function reference rather than
                // an intent, so it runs only if the use case calls it.
                val deferredSession = sessionUseCase.getSessionAsync(
                    contextRef.get()!!,
                    LoginActivity.Companion::buildIntent
                )

                // Awaited only for completion or failure. Its result is ignored and the session is
                // read from the store instead.
                deferredSession.await()
                val session = sessionStore.getSession()
                // A null stored session still yields a config with null tokens and id; the fourth
                // SessionData value is always null.
                webViewConfig.value = AWWebViewConfig(
                    domain = config.config.appDomain.awAppDomain,
                    region = config.config.appDomain.region,
                    environment = config.config.environment.webViewEnvironment,
                    devStackName = config.config.environment.devStackName,
                    sessionData = SessionData(
                        session?.authToken?.jwt,
                        session?.sessionId,
                        session?.loginToken?.jwt,
                        null
                    )
                )
            } catch (ex: Exception) {
                // Reached by any exception after the config check, including a missing context.
                // webViewConfig keeps its value.
                showSessionRetry(true)
            }
        }
    }
}
