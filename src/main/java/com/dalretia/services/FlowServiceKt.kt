/*
 * Shorthand for a one-argument function returning Unit, used for result and event callbacks.
 */
package com.dalretia.services

typealias Callback<T> = (T) -> Unit
