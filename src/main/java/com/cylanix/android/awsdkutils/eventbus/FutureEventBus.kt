package com.cylanix.android.awsdkutils.eventbus

/**
 * extends [StickyEventBus] providing the ability to post events in the future
 */
interface FutureEventBus : StickyEventBus {
    /**
     * same rules as [EventBus.post]
     * @param delay the amount of time to wait before posting
     * @return immutable object which can be used to cancel the event in the future
     */
    fun postFuture(event: Any, delay: Long): FuturePost

    /**
     * same rules as [StickyEventBus.postSticky]
     * @param propagationDelay the amount of time to wait before posting
     * @return immutable object which can be used to cancel the event in the future
     */
    fun postFutureSticky(event: Any, propagationDelay: Long): FuturePost

    /**
     * same rules as [EventBus.post]
     *
     * @param tag will only deliver ONE of events sharing same tag to subscribers. if event should
     * be delivered (see [cancelFuture]), delay parameter used to determine which event is queued
     * for delivery. Earliest event is queued, once it is delivered future events with same
     * tag may be delivered.
     *
     * ```
     * postFutureUnique(1,500, "a")
     * postFutureUnique(2,1000, "a")
     * //Only deliver event 1 (Event 2 shares same tag, not queued)
     *
     * //sleep 1 second
     * postFutureUnique(3,500, "a")
     * //deliver event 3 (1 already delivered, event 3 delay first)
     * ```
     *
     * @param event used for identifying which subscribers should receive event
     *
     * @param delay the amount of time to wait before posting
     */
    fun postFutureUnique(event: Any, delay: Long, tag: String): FuturePost

    /**
     * same rules as [FutureEventBus.postFutureUnique], the event will be remembered as a sticky
     * after delay, if not cancelled
     *
     * @param propagationDelay the amount of time to wait before enforcing [tag] rules
     *
     */
    fun postFutureUniqueSticky(event: Any, propagationDelay:Long, tag: String): FuturePost

    /**
     * similar to [EventBus.post] except if and event is posted with same tag and without the
     * [FuturePost] in return from [FutureEventBus.postFutureUnique] the event will be delivered
     * immediately and future events with same tag simply ignored. If it is called during a delay
     * period then the event will be delivered immediately and the event which would be delivered
     * ignored (but will still exist in a sticky state after the tidied period).
     *
     * @param event used for identifying which subscribers should receive event
     *
     * @param tag will only deliver ONE of events sharing same tag to subscribers. see
     * [FutureEventBus.postFutureUnique] for further details
     *
     */
    fun postUnique(event: Any, tag: String)

    /**
     * @param tag see [postFutureUnique] for further details
     */
    fun cancelFuture(tag: String)

    /**
     * @param future returned by one of the post future methods, ignored if already called for the
     * instance
     */
    fun cancelFuture(future: FuturePost?)
}
