/*
 * Runs geolocation requests one at a time over a sticky event bus. A sticky ExecuteVelveTecRequest
 * marks the request that is running. A new request starts at once when the app is in the
 * foreground and nothing is being held. Otherwise it becomes the single pending request, replacing
 * any earlier one, unless it matches the request that is running. A response, an exception or a
 * foreground event calls executePendingRequest, which starts the pending request only when the app
 * is in the foreground and nothing is running.
 */
package com.cylanix.android.awgeolocation.usecases

import com.cylanix.android.awgeolocation.events.AppInForeground
import com.cylanix.android.awgeolocation.events.LogEvent
import com.cylanix.android.awgeolocation.events.RequestVelveTecGeolocation
import com.cylanix.android.awsdkutils.eventbus.StickyEventBus
import com.cylanix.android.awsdkutils.eventbus.Subscribe

/**
 * Holds at most one pending request. A newer held request replaces the older one, and only one
 * ExecuteVelveTecRequest is sticky at a time.
 */
class VelveTecRequestQueueUseCase(
    val bus: StickyEventBus
) {

    private var pendingRequest: RequestVelveTecGeolocation? = null

    /**
     * Set true once a request starts or is pending, and cleared only when executePendingRequest
     * finds nothing pending; while it is true, every incoming request takes the queue branch.
     */
    private var shouldHoldRequests: Boolean = false

    init {
        // Registering in init means the handlers receive events from construction onward.
        bus.register(this)
    }

    private enum class PendingRequestStatus {
        EXECUTING,
        EXISTS_BUT_NOT_EXECUTING,
        NO_REQUEST
    }

    private fun executePendingRequest(
        appInForegroundEvent: AppInForeground? = null
    ): PendingRequestStatus {
        // A passed AppInForeground counts as foreground without checking the bus for the sticky
        // event.
        val shouldProcessRequest = appInForegroundEvent != null
                || bus.getStickyEvent(AppInForeground::class.java) != null
        val isAlreadyExecuting = bus.getStickyEvent(
            ExecuteVelveTecRequest::class.java
        ) != null

        val local = pendingRequest
        if (local != null) {
            // Holding stays on even when the pending request starts here, so later arrivals queue
            // behind it.
            shouldHoldRequests = true

            // Example: if the app is in the background, the request stays pending and is retried
            // on the next AppInForeground.
            return if (shouldProcessRequest && !isAlreadyExecuting) {
                pendingRequest = null
                bus.postSticky(ExecuteVelveTecRequest(local))
                PendingRequestStatus.EXECUTING
            } else {
                PendingRequestStatus.EXISTS_BUT_NOT_EXECUTING
            }
        } else {
            shouldHoldRequests = false

            return PendingRequestStatus.NO_REQUEST
        }
    }

    @Subscribe
    fun on(event: RequestVelveTecGeolocation) {
        val isAppInForeground = bus.getStickyEvent(
            AppInForeground::class.java
        ) != null

        val latestExecuteEvent: ExecuteVelveTecRequest? = bus.getStickyEvent(
            ExecuteVelveTecRequest::class.java
        )

        if (!shouldHoldRequests && isAppInForeground) {
            shouldHoldRequests = true

            if (latestExecuteEvent != null) {
                // Reposting runs this handler again with shouldHoldRequests now true, so the event
                // is either discarded as a match or queued.
                bus.post(event)
            } else {
                bus.postSticky(ExecuteVelveTecRequest(event))
            }
        } else {
            // Only the running request is compared; a request matching the pending one still
            // replaces it.
            if (latestExecuteEvent != null && latestExecuteEvent.request.matchesRequest(event)) {
                bus.post(
                    LogEvent(
                        "RequestVelveTecGeolocation",
                        mapOf(
                            "message" to "Matching request already in progress, discarding new request with reason ${event.reason}"
                        )
                    )
                )
            } else {
                pendingRequest = event
                bus.post(
                    LogEvent(
                        "RequestVelveTecGeolocation",
                        mapOf(
                            "message" to "Held in queue"
                        )
                    )
                )
            }
        }
    }

    @Subscribe
    fun on(event: VelveTecResponse) {
        bus.removeStickyEvent(ExecuteVelveTecRequest::class.java)

        // The sticky marker is removed first so that isAlreadyExecuting is false and a pending
        // request can start.
        val status = executePendingRequest()

        when (status) {
            PendingRequestStatus.EXECUTING -> {
                bus.post(
                    LogEvent(
                        "VelveTecResponse",
                        mapOf("message" to "Running queued request")
                    )
                )
            }
            PendingRequestStatus.EXISTS_BUT_NOT_EXECUTING -> {
                bus.post(
                    LogEvent(
                        "VelveTecResponse",
                        mapOf("message" to "Cannot run queued request, app is in background")
                    )
                )
            }
            PendingRequestStatus.NO_REQUEST -> {
                bus.post(
                    LogEvent(
                        "VelveTecResponse",
                        mapOf("message" to "Queue empty, returning response event")
                    )
                )
                // The response is forwarded only when nothing was pending; if a queued request
                // starts instead, this response is not posted.
                bus.post(event.responseEvent)
            }
        }
    }

    @Subscribe
    fun on(event: AppInForeground) {
        executePendingRequest(event)
    }

    @Subscribe
    fun on(event: VelveTecExceptionThrown) {
        bus.removeStickyEvent(ExecuteVelveTecRequest::class.java)

        bus.post(
            LogEvent(
                "VelveTec Exception",
                mapOf("exception" to event.exception.message.toString())
            )
        )

        // Unlike the response path, no response event is forwarded here, whatever the status.
        executePendingRequest()
    }
}
