/*
 * Stateless singleton event marker that carries no details about the error.
 */
package com.cylanix.android.awgeolocation.network

object WebViewContentError
