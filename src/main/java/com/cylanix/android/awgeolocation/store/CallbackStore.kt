/*
 * Stores the client's geolocation callback behind a wrapper that forwards every event unchanged,
 * except failures, where a region or product equal to "unknown" in any letter case is passed on as
 * null.
 */
package com.cylanix.android.awgeolocation.store

import com.cylanix.android.awgeolocation.IAWGeolocationCallback
import com.cylanix.android.awgeolocation.callbackdata.GeolocationError
import com.cylanix.android.awgeolocation.callbackdata.GeolocationRejection

class CallbackStore : ICallbackStore {

    /**
     * Null until setCallback runs; the private setter leaves setCallback as the only way to change
     * it, and each call replaces the previous wrapper.
     */
    override var callback: IAWGeolocationCallback? = null
        private set

    override fun setCallback(callback: IAWGeolocationCallback) {
        // The anonymous object captures the parameter, so forwarded calls reach the caller's
        // object, not this property.
        this.callback = object: IAWGeolocationCallback {
            override fun locationInProgress(region: String?, product: String?) {
                callback.locationInProgress(region, product)
            }

            override fun geolocationPassed(region: String, product: String, jwt: String) {
                callback.geolocationPassed(region, product, jwt)
            }

            override fun geolocationRejected(
                region: String,
                product: String,
                rejection: GeolocationRejection
            ) {
                callback.geolocationRejected(region, product, rejection)
            }

            override fun locationFailure(region: String?, product: String?, error: GeolocationError) {
                // Example: "Unknown" or "UNKNOWN" becomes null, "NJ" is kept, and a null region
                // stays null.
                val adjustedRegion = if (region?.lowercase() != "unknown") region else null
                val adjustedProduct = if (product?.lowercase() != "unknown") product else null
                callback.locationFailure(region = adjustedRegion, product = adjustedProduct, error = error)
            }

            override fun logEvent(name: String, properties: Map<String, String>) {
                callback.logEvent(name, properties)
            }
        }
    }
}
