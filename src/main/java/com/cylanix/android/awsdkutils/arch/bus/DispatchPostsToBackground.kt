package com.cylanix.android.awsdkutils.arch.bus

import com.cylanix.android.awsdkutils.eventbus.StickyAdapter
import com.cylanix.android.awsdkutils.eventbus.StickyEventBus
import java.util.concurrent.ExecutorService

/**
 * Wraps a bus and forces all events to be posted in the provided executor.
 * Optionally, some events could be excluded by annotating them with [PostImmediately]
 */
class DispatchPostsToBackground(bus: StickyEventBus, private val executor: ExecutorService) : StickyAdapter(bus) {
    override fun post(event: Any) {
        postInternal(event) { super.post(event) }
    }

    override fun postSticky(event: Any) {
        postInternal(event) { super.postSticky(event) }
    }

    private fun postInternal(event: Any, action: () -> Unit) {
        // Annotated events run on the caller's thread. All others are queued on the executor, so
        // post returns before they are delivered.
        if (event::class.java.isAnnotationPresent(PostImmediately::class.java)) {
            action()
        }
        else {
            // A shut-down executor rejects the task and throws here.
            executor.execute(action)
        }
    }
}
