/*
 * Chainable handlers on Result: onSuccess and onError run only for their own case and return the
 * receiver, while onFinally always runs.
 */
package com.dalretia.model

//General helpers
inline fun <T> Result<T>.onSuccess(action: (value: T) -> Unit): Result<T> {
    if (this is Result.Success) action(this.value)
    return this
}

inline fun <T> Result<T>.onError(action: (value: Result.Error<T>) -> Unit): Result<T> {
    if (this is Result.Error) action(this)
    return this
}

inline fun <T> Result<T>.onFinally(action: () -> Unit) {
    action()
}
