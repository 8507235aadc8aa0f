package com.cylanix.android.awsdkutils.eventbus

/**
 * Represents a particular subscription
 * @param [target] The callback target
 * @param [method] The method to be invoked via the target
 * @param [dispatcher] The thread to invoke the method on
 */
data class Subscription(
        val target: Any,
        val method: (Any, Any) -> Unit,
        val dispatcher: ThreadDispatcher)
