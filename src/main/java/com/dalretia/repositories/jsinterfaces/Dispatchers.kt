package com.dalretia.repositories.jsinterfaces

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.dalretia.model.Model
import com.dalretia.model.Payload
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Answers the page builds from the device's state.
 */
object Dispatchers : KoinComponent {
    private val context: Context by inject()

    /** Whether the user lets the app post notifications. */
    fun buildPushStateResponse() = Model(
        type = "PUSH_NOTIFICATION_STATE_RESPONSE",
        payload = Payload(enabled = NotificationManagerCompat.from(context).areNotificationsEnabled()),
    )
}
