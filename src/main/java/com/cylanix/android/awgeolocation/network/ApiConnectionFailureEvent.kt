/*
 * Singleton event that ConnectivityInterceptor posts when a request starts while the device is
 * offline.
 */
package com.cylanix.android.awgeolocation.network

object ApiConnectionFailureEvent
