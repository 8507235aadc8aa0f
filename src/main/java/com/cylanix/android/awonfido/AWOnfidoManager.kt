/*
 * Launches the Onfido activity from a weakly held context. It builds the intent through the
 * injected builder, then hands it to a navigation callback or starts it directly. Failures are
 * reported to the shared result callback instead of being thrown.
 */
package com.cylanix.android.awonfido

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.lang.ref.WeakReference

class AWOnfidoManager(
    val intentBuilder: ((Context, String, AWOnfidoDocType) -> Intent)
) : IAWOnfidoManager {
    override var navigationCallback: IAWOnfidoNavigationCallback? = null

    override fun launchIdScan(weakContext: WeakReference<Context>, sdkToken: String, document: AWOnfidoDocType) {
        val context = weakContext.get()

        // A blank token or an already collected context both report InvalidToken.
        if (sdkToken.isNotBlank() && context != null) {
            val intent = intentBuilder(context, sdkToken, document)
            // A set navigation callback takes priority even when the context is an Activity.
            if(navigationCallback != null) {
                navigationCallback?.requestStartActivity(intent)
            }
            else if(context is Activity) {
                context.startActivity(intent)
            } else {
                // If no result callback is set, this failure is silently dropped.
                AWOnfidoResultListener.resultCallback?.onfidoFailure(
                    AWOnfidoResultType.NoOptionToLaunchActivity,
                    message = "Launching Onfido requires either an IAWOnfidoNavigationCallback " +
                            "to be set or the launch Context to be an Activity"
                )
            }
        } else {
            AWOnfidoResultListener.resultCallback?.onfidoFailure(
                AWOnfidoResultType.InvalidToken,
                message = "SDK Token Missing"
            )
        }
    }
}
