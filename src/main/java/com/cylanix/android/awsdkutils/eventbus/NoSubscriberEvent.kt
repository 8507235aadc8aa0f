package com.cylanix.android.awsdkutils.eventbus

/**
 * Posted by bus when an event is posted but no subscribers exists
 */
data class NoSubscriberEvent(
    val originalEvent : Any
)
