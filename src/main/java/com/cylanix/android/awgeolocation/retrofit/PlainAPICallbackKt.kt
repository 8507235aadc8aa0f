/*
 * Extension checks on Retrofit responses: whether one was served without a network response, and
 * whether one succeeded with a body.
 */
package com.cylanix.android.awgeolocation.retrofit

import retrofit2.Response

fun <T> Response<T>.isFromCache() =
    this.raw().networkResponse() == null

fun <T> Response<T>.isSuccessfulWithBody() =
    this.isSuccessful && this.body() != null
