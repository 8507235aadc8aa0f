/*
 * Wraps the AWFlows SDK so callers can fetch a session for a region, clear it, and receive SDK log
 * and interaction events. getSession first writes a config built from the region and
 * BuildConfigWrapper into the shared sdk. It then awaits the SDK's session on a coroutine tied to
 * the service lifecycle and reports the outcome through onResult. setCallbacks installs a
 * FlowCallback that passes events to the given lambdas before running the interface defaults.
 */
package com.dalretia.services

import android.content.Context
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.cylanix.android.awflows.AWFlows
import com.cylanix.android.awflows.IAWFlowsCallback
import com.cylanix.android.awflows.model.AWFlowsConfig
import com.cylanix.android.awflows.model.AppDomain
import com.cylanix.android.awflows.model.Environment
import com.cylanix.android.awflows.model.SessionData
import com.cylanix.android.awflows.session.ConfigNotSetException
import com.cylanix.android.awflows.session.GetSessionHint
import com.cylanix.android.awflows.session.LoginFlowNotCompletedException
import com.dalretia.model.BuildConfigWrapper
import com.dalretia.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext

class FlowService(
    private val context: Context,
    private val buildConfig: BuildConfigWrapper,
    private val sdk: AWFlows,
    private val coroutineContext: CoroutineContext = Dispatchers.IO,
) : LifecycleService() {

    private enum class FlowEnvironment(val value: Environment) {
        QA(value = Environment.QA),
        Dev(value = Environment.Prod),
        Prod(value = Environment.Prod),
        ;

        companion object {
            /**
             * enumValueOf matches the constant name exactly and case-sensitively, so an
             * environment such as "qa" throws IllegalArgumentException instead of falling back.
             */
            fun getByName(name: String) = enumValueOf<FlowEnvironment>(name).value
        }
    }

    fun getSession(
        region: String,
        hint: GetSessionHint? = null,
        onResult: (Result<SessionData>) -> Unit = { _ -> },
    ) {
        // The config is written synchronously before the coroutine starts, so the async session
        // call runs with this region's domain.
        setConfig(region = region)

        // The job runs on coroutineContext, which is IO by default, and is cancelled with the
        // service lifecycle. onResult is therefore called off the main thread and may not be
        // called at all if the service is destroyed first.
        lifecycleScope.launch(coroutineContext) {
            try {
                onResult(Result.Success(value = sdk.getSessionAsync(context, hint).await()))
            } catch (exception: LoginFlowNotCompletedException) {
                // Only these two SDK exceptions become Result.Error; any other exception from the
                // await is not caught here.
                onResult(handleErrorResult(exception))
            } catch (exception: ConfigNotSetException) {
                onResult(handleErrorResult(exception))
            }
        }
    }

    /**
     * Falls back to toString() when the exception has no message, so message is never null.
     */
    private fun handleErrorResult(exception: Exception) =
        Result.Error<SessionData>(
            message = exception.message ?: exception.toString(),
        )

    private fun setConfig(region: String) {
        val config = AWFlowsConfig(
            appDomain = AppDomain.Racing(region = region),
            environment = FlowEnvironment.getByName(buildConfig.environment),
            clientAuthToken = buildConfig.sdkToken,
        )

        sdk.setConfig(config)
    }

    fun clearSession() {
        sdk.clearSession()
    }

    /**
     * Each call hands the SDK a new FlowCallback; passing null for either argument drops only that
     * event's forwarding.
     */
    fun setCallbacks(
        logCallback: Callback<Pair<String, JSONObject?>>? = null,
        interactCallback: (() -> Unit)? = null,
    ) {
        sdk.setCallback(
            FlowCallback(
                logCallback = logCallback,
                interactCallback = interactCallback,
            ),
        )
    }

    private class FlowCallback(
        private val logCallback: Callback<Pair<String, JSONObject?>>? = null,
        private val interactCallback: (() -> Unit)? = null,
    ) : IAWFlowsCallback {
        override fun logEvent(eventName: String, data: JSONObject?, vendorTag: String?) {
            // The event reaches logCallback before the interface's default logEvent runs. data may
            // be null, and vendorTag is not passed to logCallback.
            logCallback?.invoke(Pair(eventName, data))
            super.logEvent(
                eventName,
                data,
                vendorTag,
            )
        }

        override fun userInteracted() {
            interactCallback?.invoke()
            super.userInteracted()
        }
    }
}
