/*
 * Handles push-notification broadcasts from the Braze SDK. Action strings are built from this
 * app's package name. A received push is only logged, an opened notification is routed by the SDK,
 * and a deleted one is passed to the SDK for tracking. Any other action is logged as a warning and
 * ignored.
 */
package com.dalretia.braze

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.braze.push.BrazeNotificationUtils
import com.dalretia.utils.Logger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BrazeBroadcastReceiver : BroadcastReceiver(), KoinComponent {

    /**
     * Koin resolves this on first use, so Koin must be started before the first broadcast arrives.
     */
    private val log: Logger by inject()

    override fun onReceive(context: Context, intent: Intent) {
        val packageName = context.packageName
        // These are rebuilt on every call from the app's package, so for package "com.example.app"
        // the match is "com.example.app.intent.APPBOY_PUSH_RECEIVED".
        val APPBOY_PUSH_RECEIVED = packageName + ".intent.APPBOY_PUSH_RECEIVED"
        val APPBOY_NOTIFICATION_OPENED = packageName + ".intent.APPBOY_NOTIFICATION_OPENED"
        val APPBOY_PUSH_DELETED = packageName + ".intent.APPBOY_PUSH_DELETED"
        val action = intent.action
        log.d("Received intent with action $action")
        if (action == APPBOY_PUSH_RECEIVED) {
            // No further handling here.
            log.d("Received push notification with action $action")
        } else if (action == APPBOY_NOTIFICATION_OPENED) {
            log.d("Received push notification opened intent with action $action")

            // Route the user to the destination of the opened notification
            BrazeNotificationUtils.routeUserWithNotificationOpenedIntent(context, intent)
        } else if (action == APPBOY_PUSH_DELETED) {
            log.d("Received push notification deleted intent with action $action")
            // Let the Braze SDK track the notification deleted event
            BrazeNotificationUtils.handleNotificationDeleted(context, intent)
        } else {
            log.w("Ignoring intent with unsupported action $action")
        }
    }
}
