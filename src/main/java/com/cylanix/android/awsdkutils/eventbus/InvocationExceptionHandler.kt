package com.cylanix.android.awsdkutils.eventbus

/**
 * Receives exceptions thrown by subscriber methods during delivery.
 */
interface InvocationExceptionHandler {
    fun handle(e: Exception)
}
