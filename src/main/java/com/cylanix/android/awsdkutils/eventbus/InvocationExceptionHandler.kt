package com.cylanix.android.awsdkutils.eventbus

/**
 * Receives exceptions thrown by subscriber methods during sticky delivery.
 */
internal interface InvocationExceptionHandler {
    fun handle(e: Exception)
}
