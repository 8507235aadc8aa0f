/*
 * Operation outcome: progress or success with a value, or an error with a message and an optional
 * value.
 */
package com.dalretia.model

sealed class Result<out T>() {
    data class Progress<T>(val value: T) : Result<T>()
    data class Success<T>(val value: T) : Result<T>()
    data class Error<out T>(
        val message: String = "",
        val value: T? = null
    ) : Result<T>()
}
