/*
 * Logs the client's stop-updating notice as a LogEvent, preferring the given message, then the
 * error's own message, then a fixed placeholder, so the logged value is never null.
 */
package com.cylanix.android.awgeolocation.velvetec

import com.cylanix.android.awgeolocation.events.LogEvent
import com.cylanix.android.awsdkutils.eventbus.EventBus
import com.velvetec.client.VelveTecClientStopUpdatingListener

class VelveTecStopUpdatingListener(val bus: EventBus) : VelveTecClientStopUpdatingListener {
    override fun onStopUpdating(error: com.velvetec.client.Error?, errorMessage: String?) {
        val message = errorMessage ?: error?.message ?: "Empty error message"
        bus.post(LogEvent("OnStopUpdating", mapOf("errorMessage" to message)))
    }
}
