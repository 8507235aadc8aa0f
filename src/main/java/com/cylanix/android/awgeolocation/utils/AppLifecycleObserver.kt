package com.cylanix.android.awgeolocation.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.cylanix.android.awgeolocation.events.AppInForeground
import com.cylanix.android.awgeolocation.events.LogEvent
import com.cylanix.android.awsdkutils.eventbus.FutureEventBus

/**
 * Provide observation of foregrounding and backgrounding of the app
 * AppInForeground Events will be sent When the foregrounding occurs, for other modules to observe without knowing of the underlining mechanism
 */
data class AppLifecycleObserver(
    val bus: FutureEventBus
) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        bus.post(LogEvent("Geolocation AppLifecycleObserver", mapOf("AppState" to "Foregrounded")))
        // Posted sticky so subscribers registering later still learn the app is in the foreground.
        bus.postSticky(AppInForeground)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        bus.post(LogEvent("Geolocation AppLifecycleObserver", mapOf("AppState" to "Backgrounded")))
        // Clearing the sticky event stops later subscribers from seeing a stale foreground state.
        bus.removeStickyEvent(AppInForeground::class.java)
    }
}
