/*
 * Contract for registering a geolocation callback and reading it back as a nullable value.
 */
package com.cylanix.android.awgeolocation.store

import com.cylanix.android.awgeolocation.IAWGeolocationCallback

interface ICallbackStore {
    fun setCallback(callback: IAWGeolocationCallback)
    val callback: IAWGeolocationCallback?
}
