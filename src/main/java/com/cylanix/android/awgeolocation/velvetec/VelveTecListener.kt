/*
 * Translates the client's geolocation callbacks into VelveTecResponse events on the bus: a packet
 * becomes GeopacketAvailable, a null packet FailedToGenerateGeoPacket, and a failure a
 * VelveTecFailure.
 */
package com.cylanix.android.awgeolocation.velvetec

import com.cylanix.android.awgeolocation.events.VelveTecFailure
import com.cylanix.android.awgeolocation.events.GeopacketAvailable
import com.cylanix.android.awgeolocation.usecases.VelveTecResponse
import com.cylanix.android.awsdkutils.eventbus.EventBus
import com.velvetec.client.VelveTecClientListener

class VelveTecListener(val bus: EventBus) : VelveTecClientListener {
    override fun onGeolocationAvailable(encryptedGeolocation: String?) {
        // A null geolocation becomes FailedToGenerateGeoPacket rather than VelveTecFailure, so
        // subscribers can tell it apart from a reported error.
        if (encryptedGeolocation == null) {
            bus.post(VelveTecResponse(FailedToGenerateGeoPacket))
        } else {
            bus.post(VelveTecResponse(GeopacketAvailable(encryptedGeolocation)))
        }
    }

    /**
     * The nullable error and message are passed through as they are; unlike the stop-updating
     * listener, no fallback text is applied here.
     */
    override fun onGeolocationFailed(error: com.velvetec.client.Error?, errorMessage: String?) {
        bus.post(VelveTecResponse(VelveTecFailure(error, errorMessage)))
    }
}
