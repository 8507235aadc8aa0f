/*
 * Holds deferred in-app messages in FIFO order. Saving skips a message already queued, consuming
 * takes the oldest or returns null when empty, and clear drops them all.
 */
package com.dalretia.braze

import com.braze.models.inappmessage.IInAppMessage
import com.dalretia.utils.Logger
import java.util.LinkedList
import java.util.Queue

class BrazeInAppMessageDelayManager constructor(private val log: Logger) {
    private var inAppMessageQueue: Queue<IInAppMessage?> = LinkedList()

    fun saveInAppMessage(msg: IInAppMessage?) {
        // Contains compares with equals, so a null message is queued at most once.
        if (inAppMessageQueue.contains(msg)) {
            log.w("In-app queue size: ${inAppMessageQueue.size}; already added")
        } else {
            inAppMessageQueue.add(msg)
            log.d("In-app queue size: ${inAppMessageQueue.size} (added '${msg?.message}')")
        }
    }

    fun consumeInAppMessage(): IInAppMessage? {
        return inAppMessageQueue.poll()
    }

    fun clear() {
        inAppMessageQueue.clear()
    }
}
